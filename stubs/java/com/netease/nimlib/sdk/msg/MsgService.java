// Stand-in for the NIM SDK message service: no server, so there are no recent contacts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class MsgService {
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return null;
    }
}
