package com.lorsarel.app;

import com.lorsarel.app.activity.mainpage.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DbgTest {
	@Test
	public void dbg() throws Exception {
		MainActivity a = Ui.open(MainActivity.class, new android.content.Intent());
		for (int i = 0; i < 40; i++) { Thread.sleep(50); Ui.settle(); }
		for (int id : new int[] { R.id.t2btn, R.id.t4btn, R.id.t5btn, R.id.t1btn }) {
			Ui.click(a, id);
			for (int i = 0; i < 40; i++) { Thread.sleep(50); Ui.settle(); }
			System.out.println("TOAST " + Ui.toast());
		}
	}
}
