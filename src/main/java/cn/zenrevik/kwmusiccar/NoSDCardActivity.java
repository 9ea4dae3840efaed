/*
 * Builds its whole screen in code: a title and one centred TextView with the no-storage message,
 * with no layout file and no buttons.
 */
package cn.zenrevik.kwmusiccar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 外部存储没有挂载时代替欢迎页显示的提示
 */
public class NoSDCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.alert_no_sdcard);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.do_not_have_sdcard);
        setContentView(text);
    }
}
