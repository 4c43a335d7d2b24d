/*
 * Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-licenses),
 * which is not served here. It shows a plain list of the licences of the libraries the app uses.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Fixed names without licence texts; the Play services activity lists build-time licence data and
 * opens each text when tapped.
 */
public class OssLicensesMenuActivity extends Activity {

    private static final String[] LIBRARIES = {
            "AndroidX - Apache License 2.0",
            "Material Components for Android - Apache License 2.0",
            "Kotlin - Apache License 2.0",
            "Gson - Apache License 2.0",
            "Retrofit, OkHttp - Apache License 2.0",
            "Joda-Time - Apache License 2.0",
            "Glide - BSD, part MIT and Apache License 2.0",
            "ical4j - BSD 3-Clause License",
            "jsoup - MIT License",
            "nv-i18n - Apache License 2.0",
            "JavaMail for Android - CDDL 1.1 / GPL 2.0 with Classpath Exception",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
