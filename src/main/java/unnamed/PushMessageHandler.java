/*
 * Handles inbound push traffic: each message is parsed as JSON into a PushDataBean and posted on
 * the default EventBus. When a channel goes inactive, a reconnect through PushClient is scheduled
 * three seconds later.
 */
package unnamed;

import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.common.LogUtil_;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;

/**
 * Marked sharable because PushClient adds this one instance to the pipeline of every new channel,
 * and Netty rejects adding a non-sharable handler twice.
 */
@ChannelHandler.Sharable
public class PushMessageHandler extends SimpleChannelInboundHandler<Object> {

    private final Gson gson;
    private PushClient client;

    public PushMessageHandler(PushClient client) {
        this.client = client;
        gson = new Gson();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) {

        try {
            // msg arrives as the decoder's String; messages that fail to parse are logged and
            // dropped, and the raw text is logged either way.
            PushDataBean pushDataBean = gson.fromJson(msg.toString(), PushDataBean.class);
            EventBus.getDefault().post(pushDataBean);
        } catch (Exception e) {
            LogUtil_.e("MyPushService", "Exception: " + e.toString());
        }
        LogUtil_.e("MyPushService", "channelRead0: " + msg.toString());
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ctx.channel().eventLoop().schedule(() -> {
            client.connect();
        }, 3, TimeUnit.SECONDS);
        super.channelInactive(ctx);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {

        LogUtil_.d("ClientHandler", "发生错误===>" + cause);
    }
}
