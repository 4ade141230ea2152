package unnamed;

import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.common.LogUtil_;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http2.Http2Exception;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

@ChannelHandler.Sharable
public class PushMessageHandler extends SimpleChannelInboundHandler<Object> {

    private final JsonParser gson;
    private PushClient client;

    public PushMessageHandler(PushClient client) {
        this.client = client;
        gson = new JsonParser();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object o) {

        try {
            PushDataBean pushDataBean = gson.fromJson(o.toString(), PushDataBean.class);
            EventBus.getDefault().post(pushDataBean);
        } catch (Exception e) {
            LogUtil_.e("MyPushService", "Exception: " + e.toString());
        }
        LogUtil_.e("MyPushService", "channelRead0: " + o.toString());
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Http2Exception, SSLHandshakeException {
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        ctx.channel().eventLoop().schedule(() -> {
            client.connect();
        }, 3, TimeUnit.SECONDS);
        super.channelInactive(ctx);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) {
        super.channelReadComplete(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {

        LogUtil_.d("ClientHandler", "发生错误===>" + cause);
    }
}
