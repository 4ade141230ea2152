// Stand-in for the NIM SDK message builder.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        // Sender, status and direction stay null here; the real builder fills them in.
        return new IMMessage(sessionId, sessionType, text);
    }
}
