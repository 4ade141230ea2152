/*
 * Keeps one line-based TCP connection to the quote server open while the service runs, and
 * republishes each JSON line as a Quotation event on the default EventBus. onStartCommand builds
 * the single-thread event loop and bootstrap only on the first start, then connects. A failed
 * connect is retried after 1 s and a dropped connection after 3 s, both scheduled on that same
 * loop. onDestroy sets stopped and shuts the loop down so no further retry runs, then records
 * isServiceKill.
 */
package com.quaberex.canary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quaberex.canary.bean.Quotation;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.LogUtil_;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;

/**
 * Started service of the quote feed: a TCP connection on which the server writes one JSON line
 * {"symbol","ask","bid"} per quote; each line is posted on EventBus as a Quotation.
 */
public class SocketService extends Service {

    private final Gson gson = new Gson();
    /**
     * Null until the first onStartCommand; once set, later start commands do not build or connect
     * again.
     */
    private EventLoopGroup workerGroup;
    private Bootstrap bootstrap;
    /**
     * Volatile because onDestroy writes it on the main thread while retry callbacks read it on the
     * event loop thread.
     */
    private volatile boolean stopped;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (workerGroup == null) {
            workerGroup = new NioEventLoopGroup(1);
            bootstrap = new Bootstrap();
            bootstrap.group(workerGroup);
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.remoteAddress(AppConstans.quotesHost("quote-server.example"), AppConstans.quotesPort(1240));
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            // A connect still pending after 3000 ms fails and takes the 1 s retry path in
            // connect().
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 3000);
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel channel) {
                    // Frames split on line endings with at most 8192 bytes per line; a longer line
                    // raises TooLongFrameException, which reaches exceptionCaught and closes the
                    // channel.
                    channel.pipeline().addLast(new LineBasedFrameDecoder(8192), new StringDecoder(), new QuoteHandler());
                }
            });
            connect();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private void connect() {
        if (stopped) {
            return;
        }
        // Only failure needs handling here; losing a connection that did open is caught by
        // channelInactive.
        bootstrap.connect().addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (!future.isSuccess()) {
                    LogUtil_.i("SocketService", "connect failed: " + future.cause());
                    reconnect(1);
                }
            }
        });
    }

    private void reconnect(int seconds) {
        // Once stopped is set or the loop is shutting down, nothing is scheduled, which ends the
        // retry chain.
        if (!stopped && !workerGroup.isShuttingDown()) {
            workerGroup.schedule(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, seconds, TimeUnit.SECONDS);
        }
    }

    private class QuoteHandler extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String line) {
            // Lines holding only whitespace are skipped; a malformed line makes Gson throw, which
            // goes to exceptionCaught and closes the connection.
            if (!line.trim().isEmpty()) {
                EventBus.getDefault().post(gson.fromJson(line, Quotation.class));
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // Every loss of an open connection, including the close done in exceptionCaught,
            // schedules a new attempt 3 seconds later.
            reconnect(3);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            LogUtil_.e("SocketService", "quote feed: " + cause);
            // Any decoding or parsing error costs the connection; recovery then goes through
            // channelInactive.
            ctx.close();
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        if (workerGroup != null) {
            // Zero quiet period and a 1 s timeout; stopped is already true, so callbacks still
            // running during shutdown schedule nothing.
            workerGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
        // MainActivity2 starts the feed again on its next resume.
        SPUtils.getInstance().put("isServiceKill", true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
