package com.lorsarel.app.activity.utilpage;

import com.lorsarel.app.activity.mainpage.otherpage.SetTophotBgActivity;

/**
 * 裁剪头像：与设置背景相同，裁出正方形上传后把地址以"uri"返回
 */
public class CutpicActivity extends SetTophotBgActivity {
}
