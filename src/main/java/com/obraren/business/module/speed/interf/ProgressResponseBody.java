/*
 * Wraps an OkHttp ResponseBody so that every read from its source reports the running byte total
 * to a ProgressListener. Content type and length are passed through to the wrapped body. source
 * wraps the body's source in a counting ForwardingSource on first use and caches the buffered
 * result, so later callers share one stream and one counter.
 */
package com.obraren.business.module.speed.interf;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 监听ResponseBody下载进度的Body
 */

public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    private final ResponseBody body;

    //实际的进度回调接口
    private final ProgressListener listener;

    //包装完成的BufferedSource
    private BufferedSource bufferedSource;

    /**
     * 构造函数，赋值
     */
    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    /**
     * 重写调用实际的响应体的contentType
     */
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     */
    @Override
    public long contentLength() {
        return body.contentLength();
    }

    /**
     * 重写进行包装source
     */
    @Override
    public BufferedSource source() {
        // Wrapping again on each call would start a second counter at zero over the same
        // underlying source.
        if (bufferedSource == null) {
            //包装
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }

        return bufferedSource;
    }

    /**
     * 包装OKio的Source
     *
     * @param source okio.Source
     * @return okio.Source
     */
    private Source wrapSource(Source source) {
        // The running total lives in this anonymous source, one per wrapped stream.
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                //回调，如果contentLength()不知道长度，会返回-1
                if (null != listener) {
                    // Runs on the reading thread; e.g. a 4096-byte body read in two 2048-byte
                    // reads and one more reports (2048,4096,false), (4096,4096,false), then
                    // (4096,4096,true), and any later read at the end reports done again.
                    listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
