/*
 * A plain activity whose common layout holds a container frame; onCreate places RechargeFragment
 * into it, tagged with its simple class name.
 */
package com.quaberex.canary.recharge.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quaberex.canary.base.webview.pay.RechargeFragment;

import fullydar2018.quaberex.com.R;

/**
 * Hosts the native recharge page on its own.
 */
public class RechargeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the old one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_framelayout, RechargeFragment.newInstance(), RechargeFragment.class.getSimpleName())
                    .commit();
        }
    }
}
