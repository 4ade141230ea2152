// Stand-in for the NIM SDK message service: no server; a message the IM service delivers stays unread until its chat opens.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgService {
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        // With nothing unread this gives null, even after the chat was opened; the real service
        // still returns that contact, with a count of 0.
        final Integer count = contactId == null ? null : unread.get(contactId);
        return count == null ? null : new RecentContact() {
            @Override
            public int getUnreadCount() {
                return count;
            }
        };
    }

    // An incoming message of the IM service.
    public void receive(IMMessage message) {
        Integer count = unread.get(message.getSessionId());
        unread.put(message.getSessionId(), count == null ? 1 : count + 1);
    }

    // Called by the UI kit stand-in when the chat with the contact opens.
    public void clearUnread(String contactId) {
        unread.remove(contactId);
    }
}
