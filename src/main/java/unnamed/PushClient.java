/*
 * Keeps a Netty TCP connection to the push server open and re-opens it when it fails or drops.
 * start() must run first: it builds the event loop group, the bootstrap and a pipeline of string
 * decoder, string encoder and one shared PushMessageHandler, then calls connect(). Each successful
 * connect sends a JSON registration message. A failed attempt retries after one second, and the
 * handler calls connect() again three seconds after a channel goes inactive. stop() removes the
 * retry listener, then closes the channel and shuts the group down.
 */
package unnamed;

import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.push.ClientChannelMessage;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.concurrent.Future;

import java.util.concurrent.TimeUnit;
import com.google.gson.Gson;

public class PushClient {
    private Bootstrap bootstrap;
    private EventLoopGroup workerGroup;
    /**
     * Replaced by the initializer on every new connection, so connect() and closeChannel() act on
     * the latest channel.
     */
    private SocketChannel channel;
    private final Gson gson;
    private PushMessageHandler handler;
    /**
     * Read only when a registration message is built, so setMobile takes effect at the next
     * successful connect.
     */
    private String mobile;
    /**
     * Kept with connectFuture so stop() can detach the retry from the latest attempt.
     */
    private ChannelFutureListener reconnectListener;
    private ChannelFuture connectFuture;

    public PushClient() {
        this("");
    }

    public PushClient(String mobile) {
        this.mobile=mobile;
        gson = new Gson();
    }
    public void setMobile(String mobile){
        this.mobile=mobile;
    }

    public void start() throws InterruptedException {
        handler = new PushMessageHandler(this);
        workerGroup = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(workerGroup);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.remoteAddress(AppConstans.pushHost("push-server.example"), AppConstans.pushPort(1239));
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        // An attempt that has not connected within 1000 ms fails and falls into the one-second
        // retry in connect().
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 1000);

        // 设置管道
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            // 有连接到达时会创建一个通道
            @Override
            public void initChannel(SocketChannel channel) {
                setupPipeline(channel);
            }
            // 管道
            public void setupPipeline(SocketChannel channel) {
                PushClient.this.channel = channel;
                // 得到管道，便于自定义处理器
                ChannelPipeline pipeline = channel.pipeline();
                pipeline.addLast("decoder", new StringDecoder());
                pipeline.addLast("encoder", new StringEncoder());
                pipeline.addLast(handler);
            }

        });
        connect();
    }

    public void connect() {
        // Does nothing while the current channel is active; besides start(), the retry below and
        // PushMessageHandler also call this.
        if (channel==null || !channel.isActive() ) {
        (connectFuture = bootstrap.connect()).addListener(reconnectListener = new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                handleComplete(future);
            }

            public void handleComplete(ChannelFuture completedFuture) {
                if (completedFuture.isSuccess()) {// 如果成功，则发送注册消息
                    completedFuture.channel().writeAndFlush(buildRegisterMessage(completedFuture.channel()));
                    completedFuture.channel().closeFuture();
                } else {// 失败则1秒后重试
                    completedFuture.channel().eventLoop().schedule(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    }, 1, TimeUnit.SECONDS);
                }
            }
        });
        }
    }


    /**
     * Builds a JSON message with the mobile, the channel's short id, and the local socket address
     * text in the port field.
     */
    public String buildRegisterMessage(Channel channel) {
        ClientChannelMessage registerMessage = new ClientChannelMessage();
        registerMessage.setMobile(mobile);
        registerMessage.setChannelId(channel.id().asShortText());
        registerMessage.setPort(channel.localAddress().toString());
        return gson.toJson(registerMessage);
    }

    /**
     * 关闭渠道
     */
    public void closeChannel() {
        if (channel != null && channel.isActive()) {
            channel.close();
        }
        if (connectFuture != null && connectFuture.channel().isOpen()) {
            connectFuture.channel().close();
        }
        if (workerGroup != null) {
            workerGroup.shutdownGracefully();
            workerGroup = null;
        }
    }

    public void stop(){
        if (connectFuture!=null){
            // Detaching the listener first keeps a failing pending attempt from scheduling another
            // connect while the channel is being closed.
            connectFuture.removeListener(reconnectListener);
        }
        closeChannel();
    }
}
