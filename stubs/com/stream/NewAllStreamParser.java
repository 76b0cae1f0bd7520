/*
 * Stand-in for the camera SDK's com.stream.NewAllStreamParser, the part that carries the camera's
 * file orders (save mode) to the phone. This is a stand-in for a device: the device side queues
 * orders with queueOrder, LocalModeThread takes them with Client_SFIGetOpFileOrder, and every
 * answer it returns is kept, to be taken with takeAnswer. PlayerClient turns save mode on and
 * starts LocalModeThread when it connects, and turns it off when it is destroyed.
 */
package com.stream;

import com.Player.Source.TFileOpOrder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NewAllStreamParser {

    /** LocalModeThread serves orders while this is true. */
    public static volatile boolean saveModeisRun = false;
    /** The folder every order's file name is resolved in. */
    public static volatile String sSaveModeDirName;

    /** One answer returned to the device. */
    public static final class Answer {
        public static final int READ = 0;
        public static final int WRITE = 1;
        /** READ or WRITE (a delete is answered as a write). */
        public final int kind;
        public final int status;
        public final int requId;
        public final String fileName;
        /** The data of a read answer; null for a write answer. */
        public final byte[] data;

        Answer(int kind, int status, int requId, String fileName, byte[] data) {
            this.kind = kind;
            this.status = status;
            this.requId = requId;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final class Order {
        final int orderId;
        final String fileName;
        final int requId;
        final byte[] data;

        Order(int orderId, String fileName, int requId, byte[] data) {
            this.orderId = orderId;
            this.fileName = fileName;
            this.requId = requId;
            this.data = data;
        }
    }

    private static final LinkedBlockingQueue<Order> orders = new LinkedBlockingQueue<Order>();
    private static final LinkedBlockingQueue<Answer> answers = new LinkedBlockingQueue<Answer>();

    public NewAllStreamParser() {
    }

    /**
     * Device side: queues an order. orderId 0 reads the file; 1 writes data to it, or deletes it
     * when data is null or empty.
     */
    public static void queueOrder(int orderId, String fileName, int requId, byte[] data) {
        orders.add(new Order(orderId, fileName, requId, data == null ? new byte[0] : data.clone()));
    }

    /** Device side: the next answer, waiting up to timeoutMs; null when none came. */
    public static Answer takeAnswer(long timeoutMs) throws InterruptedException {
        return answers.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes the next queued order, waiting up to timeoutMs, and fills out with it. Returns the
     * order's data (empty for a read or a delete), or null when no order came.
     */
    public byte[] Client_SFIGetOpFileOrder(TFileOpOrder out, int timeoutMs) {
        Order order;
        try {
            order = orders.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        if (order == null) {
            return null;
        }
        out.iOrderId = order.orderId;
        out.sFileName = order.fileName;
        out.iRequId = order.requId;
        out.iFileDataLen = order.data.length;
        return order.data;
    }

    /** Keeps the answer to a read order: status (0 ok, 2 missing) and the first len bytes of data. */
    public void Client_SFIReturnReadFileResp(int status, int requId, String fileName, byte[] data, int len) {
        byte[] copy = new byte[len];
        System.arraycopy(data, 0, copy, 0, len);
        answers.add(new Answer(Answer.READ, status, requId, fileName, copy));
    }

    /** Keeps the answer to a write or delete order: status (0 ok, 1 could not open). */
    public void Client_SFIReturnWriteFileResp(int status, int requId, String fileName) {
        answers.add(new Answer(Answer.WRITE, status, requId, fileName, null));
    }
}
