/*
 * Parses a batched payload on a separate thread. The payload is a sequence of records, each made
 * of a 1-byte type, an 8-byte timestamp, a 4-byte length and that many data bytes. Each non-empty
 * data block goes through InflateUtils.inflate, and the result is split into a 4-byte item count
 * followed by that many length-prefixed items, which are delivered together with the record's
 * timestamp through onBatch. Any truncated or inconsistent field ends parsing silently, dropping
 * that record and all later ones, and parsing also stops once the message listener is cleared.
 */
package com.taltabex.mqtt;

import com.taltabex.chat.util.ByteUtils;
import com.taltabex.chat.util.InflateUtils;

/**
 * Parse multi-messages
 */

class SubscribeDataParser implements Runnable {
    final byte[] payload;
    final MqttConnection connection;

    SubscribeDataParser(MqttConnection connection, byte[] payload) {
        this.connection = connection;
        this.payload = payload;
    }

    public void run() {

        int totalLen = payload.length;

        int startIndex = 0;
        boolean isNext = true;

        while (isNext) {
            if (connection.messageListener != null) {

                // 13 bytes is the fixed header size (1 + 8 + 4); fewer remaining bytes means a
                // truncated record, so parsing stops.
                if (totalLen - startIndex < 13) {
                    return;
                }

                int msgType = (int) payload[startIndex];
                startIndex++;

                byte[] timeBuffer = new byte[8];
                System.arraycopy(payload, startIndex, timeBuffer, 0, 8);
                startIndex += 8;

                long msgtime = ByteUtils.bytesToLong(timeBuffer);

                byte[] lenBuffer = new byte[4];
                System.arraycopy(payload, startIndex, lenBuffer, 0, 4);

                int data_len = ByteUtils.bytesToInt(lenBuffer);

                startIndex += 4;
                // A zero or negative length marks a header-only record that delivers nothing; for
                // example, a 13-byte payload with length 0 leaves startIndex at 13, which equals
                // totalLen, so the loop ends.
                if (data_len <= 0) {
                    if (startIndex >= totalLen) {
                        isNext = false;
                    }
                } else {
                    // Rejects a length that runs past the payload, so the copy below cannot
                    // overflow.
                    if (data_len > totalLen - startIndex) {
                        return;
                    }
                    byte[] data = new byte[data_len];
                    System.arraycopy(payload, startIndex, data, 0, data_len);
                    startIndex += data_len;
                    if (startIndex >= totalLen) {
                        isNext = false;
                    }

                    byte[] uncompressData = InflateUtils.inflate(data);
                    if (uncompressData == null || uncompressData.length < 4) {
                        return;
                    }

                    byte[] countBuffer = new byte[4];
                    System.arraycopy(uncompressData, 0, countBuffer, 0, 4);

                    int count = ByteUtils.bytesToInt(countBuffer);
                    // The count may not exceed the number of 4-byte length prefixes that fit after
                    // the count field; for example, 20 inflated bytes allow at most (20 - 4) / 4 =
                    // 4 items, so an oversized count cannot force a huge array.
                    if (count < 0 || count > (uncompressData.length - 4) / 4) {
                        return;
                    }
                    int index = 4;
                    byte[][] datas = new byte[count][];
                    for (int i = 0; i < count; i++) {
                        if (uncompressData.length - index < 4) {
                            return;
                        }
                        byte[] imitaorsLenBuffer = new byte[4];
                        System.arraycopy(uncompressData, index,
                                imitaorsLenBuffer, 0, 4);

                        int curDataLen = ByteUtils.bytesToInt(imitaorsLenBuffer);
                        index += 4;
                        // Each item must fit in the inflated bytes that remain; otherwise the rest
                        // of the payload is dropped.
                        if (curDataLen < 0 || curDataLen > uncompressData.length - index) {
                            return;
                        }

                        byte[] midData = new byte[curDataLen];
                        System.arraycopy(uncompressData, index, midData, 0, curDataLen);
                        index += curDataLen;
                        datas[i] = midData;
                    }

                    // Checked again because close() on another thread may clear the listener while
                    // parsing is still running.
                    if (connection.messageListener != null)
                        connection.messageListener.onBatch(msgtime, datas);
                }
            } else {
                // listener removed (closed), stop parsing
                isNext = false;
            }
        }
    }
}
