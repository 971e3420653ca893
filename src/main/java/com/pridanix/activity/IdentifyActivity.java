/*
 * Reuses the SetUsernameActivity form to submit real_name and id_card, and on success records the
 * user as real-name identified.
 */
package com.pridanix.activity;

import com.pridanix.bean.UserParam;

public class IdentifyActivity extends SetUsernameActivity {

    public IdentifyActivity() {
        path = "v2/user/realNameAuth";
        keys = new String[]{"real_name", "id_card"};
    }

    @Override
    protected void onDone() {
        UserParam.setHasRealIdentified(true);
    }
}
