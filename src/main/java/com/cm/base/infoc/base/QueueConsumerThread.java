/*
 * Worker that drains a ReportQueue one item at a time in FIFO order, handing each item to the
 * queue's consumer. It exits once the queue has stayed empty for waitTimeout milliseconds, and it
 * first clears the queue's consumerThread so the next enqueue starts a fresh thread.
 */
package com.cm.base.infoc.base;

import unnamed.ErrorLogger;

final class QueueConsumerThread<E> extends Thread {
    final ReportQueue<E> owner;

    QueueConsumerThread(ReportQueue<E> reportQueue) {
        this.owner = reportQueue;
    }

    @Override
    public final void run() {
        ErrorLogger.d("创建消费队列线程");
        // Only the first thread of a queue waits 3 seconds; threads started later begin draining
        // at once.
        if (this.owner.firstRun) { //第一次创建线程需要等待
            this.owner.firstRun = false;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        while (true) {
            E poll;
            synchronized (this.owner.items) {
                if (this.owner.items.isEmpty()) { //当队列里面没有项的时候，等待队列有项
                    try {
                        this.owner.items.wait((long)this.owner.waitTimeout);
                        if (this.owner.items.isEmpty()) {
                            this.owner.consumerThread = null;
                            return; // 等待超时直接返回
                        }
                    } catch (InterruptedException e) {
                        this.owner.consumerThread = null;
                        return;
                    }
                }
                poll = this.owner.items.poll();
            }
            // The consumer runs outside the lock, so enqueue never waits on slow serialization or
            // uploads; with a null consumer, items are silently dropped.
            ReportQueue.QueueConsumer<E> consumer = this.owner.consumer;
            if (consumer != null) {
                consumer.accept(poll);
            }
        }
    }
}
