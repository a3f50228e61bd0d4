/*
 * Unbounded FIFO queue that starts its own consumer thread on demand: enqueue adds a non-null item
 * under the items lock, starts a QueueConsumerThread if none is running, and wakes it. The thread
 * clears consumerThread under the same lock before it exits, so an item added in the meantime
 * always finds it null and starts a new thread.
 */
package com.cm.base.infoc.base;

import java.util.LinkedList;
import java.util.Queue;

public final class ReportQueue<E> {
    /**
     * 消费等待超时时间
     */
    int waitTimeout = 17000;
    /**
     * 第一次创建
     */
    boolean firstRun = true;
    /**
     * 消费者线程
     */
    Thread consumerThread = null;
    /**
     * 队列项
     */
    final Queue<E> items = new LinkedList<E>();
    /**
     * 消费队列中的项
     */
    final QueueConsumer<E> consumer;

    static final class QueueConfig<E> {
        QueueConsumer<E> consumer = null;
    }

    public interface QueueConsumer<E> {
        /**
         * 消费具体的项
         * @param item 队列项
         */
        void accept(E item);
    }

    /**
     * 队列实现
     * @param config 队列配置
     */
    private ReportQueue(QueueConfig<E> config) {
        this.consumer = config.consumer;
    }

    ReportQueue(QueueConfig config, byte b) {
        this(config);
    }

    public final void enqueue(E item) {
        if (item != null) {
            synchronized (this.items) {
                this.items.offer(item);
                if (this.consumerThread == null) {
                    this.consumerThread = new QueueConsumerThread(this);
                    this.consumerThread.start();
                }
                this.items.notify();
            }
        }
    }
}
