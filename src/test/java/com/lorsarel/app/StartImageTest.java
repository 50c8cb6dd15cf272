package com.lorsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.LeaderInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import standin.backend.BackendServer;

/** The splash's request 10069 through MessageAdapter, HttpUtil's DES request and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartImageTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.ensureStarted();
	}

	@Test
	public void splashImagesComeFromTheBackendAndAreServed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof TophotApplication);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("code", String.valueOf(10069));
		map.put("context", context);
		@SuppressWarnings("unchecked")
		List<LeaderInfoBean> images = (List<LeaderInfoBean>) MessageAdapter.AdapterCode(map);
		assertEquals(1, images.size());
		InputStream in = new URL(images.get(0).getImgpath()).openStream();
		byte[] head = new byte[4];
		assertEquals(4, in.read(head));
		in.close();
		assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
	}
}
