/*
 * Serializes analytics events into one binary packet: an event block is built by hand for fixed
 * event types in encodeEvent, or from a per-event format looked up by name in encodeByKey.
 * buildPacket then puts the common-field block in front and wraps both in a 13-byte header with
 * length, report type and a CRC32. All state sits in one lazily created singleton whose public
 * fields are filled in by other code. initCommonFields has to run after they are set, so the
 * common-field format and network values exist before events are encoded. Both encode methods and
 * initCommonFields first check initialized.
 */
package unnamed;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * 根据格式文件，序列化数据上报协议的工具类
 */
public class ReportDataHandler {

    private static ReportDataHandler instance;
    /**
     * Format of the common fields, found in fieldTable under publicName by initCommonFields; while
     * null, buildPacket falls back to PacketWriter's preset common fields.
     */
    private EventFormat commonFieldBlock;
    public FormatMap<String, EventFormat> fieldTable;
    public ContentValues commonValues;
    public String publicName;
    public int reportType;
    public boolean initialized;

    private ReportDataHandler() {

    }

    /**
     * Double-checked locking: only calls made while the instance is still null take the lock, and
     * the inner check stops two racing threads from both creating one.
     */
    public static ReportDataHandler getInstance() {
        if (instance == null) {
            synchronized (ReportDataHandler.class) {
                if (instance == null) {
                    instance = new ReportDataHandler();
                }
            }
        }
        return instance;
    }

    /**
     * The body is the common-field bytes followed by eventHeader, and the CRC32 covers only that
     * body, not the header written in front of it; returns null when no common fields could be
     * encoded.
     */
    private byte[] buildPacket(byte[] eventHeader) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] common;
        if (commonFieldBlock == null) {
            InfocLog.logDebug("未解析成功.dat文件公共字段，将加载预置字段");
            common = PacketWriter.defaultCommonFields();
        } else {
            // Uptime (seconds since the epoch, as int) and session id are rewritten into the
            // shared commonValues on every packet, so each packet carries the values current at
            // encode time.
            if (NetworkSettings.isEnabled()) {
                commonValues.put("_uptime", (int) (System.currentTimeMillis() / 1000));
                commonValues.put("_sessionid", SessionManager.getInstance().sessionId);
            }
            common = PacketWriter.encodeFields(commonFieldBlock, commonValues);
        }
        if (common == null) {
            InfocLog.logDebugOrThrow("公共字段为空，不能上报");
            return null;
        }
        bos.write(common);
        bos.write(eventHeader);
        bos.flush();
        // 13 字节包头 + 数据
        int length = bos.size() + 13;
        byte[] chunk = bos.toByteArray();
        bos.close();
        CRC32 crc32 = null;
        CRC32 checksum = new CRC32();
        try {
            // If update throws, crc32 stays null and a zero checksum is written, so the packet is
            // still produced.
            checksum.update(chunk);
            crc32 = checksum;
        } catch (Exception e) {
            InfocLog.logException(e);
        }
        ByteArrayOutputStream finalStream = new ByteArrayOutputStream();
        // The length includes the header, e.g. a 40-byte body gives 53; the short cast makes
        // lengths above 32767 wrap to negative.
        finalStream.write(ByteUtils.shortToBytes((short) length));
        finalStream.write(ByteUtils.byteToBytes((byte) 1));
        finalStream.write(ByteUtils.intToBytes(reportType));
        finalStream.write(ByteUtils.shortToBytes((short) 2));
        if (crc32 != null) {
            // getValue lies in 0..2^32-1; the int cast keeps the same 32 bits, so values above
            // Integer.MAX_VALUE just appear negative.
            int checksum1 = (int) crc32.getValue();
            finalStream.write(ByteUtils.intToBytes(checksum1));
        } else {
            finalStream.write(ByteUtils.intToBytes(0));
        }

        finalStream.write(chunk);
        finalStream.flush();
        byte[] data = finalStream.toByteArray();
        finalStream.close();
        return data;
    }

    /**
     * 序列化事件到字节数组
     *
     * @param eventType 事件类型
     * @param values    事件字段
     * @return 序列化后的二进制数据上报协议内容
     */
    public final byte[] encodeEvent(int eventType, ContentValues values) {
        if (initialized) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The event type leads the block as a short; for any type other than 83 to 87 the
                // switch adds nothing and the block is only these two bytes.
                bos.write(ByteUtils.shortToBytes((short) eventType));
                switch (eventType) {
                    case 83:
                        PacketWriter.writeString(bos, values.getAsString("extra"));
                        break;
                    case 84:
                        PacketWriter.writeString(bos, values.getAsString("extra"));
                        break;
                    case 85:
                        // A missing err_code makes getAsInteger return null and unboxing throws;
                        // the catch below logs it and returns null, as it does for a missing
                        // dataid or the two times in case 86.
                        bos.write(ByteUtils.intToBytes(values.getAsInteger("err_code")));
                        PacketWriter.writeString(bos, values.getAsString("msg"));
                        break;
                    case 86:
                        PacketWriter.writeString(bos, values.getAsString("activity_name"));
                        bos.write(ByteUtils.longToBytes(values.getAsLong("resume_time")));
                        bos.write(ByteUtils.longToBytes(values.getAsLong("pause_time")));
                        break;
                    case 87:
                        bos.write(ByteUtils.intToBytes(values.getAsInteger("dataid")));
                        PacketWriter.writeString(bos, values.getAsString("expid"));
                        PacketWriter.writeString(bos, values.getAsString("event"));
                        PacketWriter.writeString(bos, values.getAsString("msg"));
                        break;
                }
                bos.flush();
                bos.close();
                byte[] eventHeader = bos.toByteArray();
                if (eventHeader == null) {
                    InfocLog.logDebugOrThrow(eventType + "序列化失败");
                    return null;
                }
                byte[] data = buildPacket(eventHeader);
                return data;
            } catch (Exception e) {
                InfocLog.logException(e);
                return null;
            }
        } else {
            // Use before initialization throws when debug logging is on and otherwise only reports
            // an error.
            if (InfocLog.debugEnabled) {
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            } else {
                InfocLog.reportError("DataParseHandler ,initJsonData fail");
                return null;
            }
        }

    }

    /**
     * Looks up the event's format by name, encodes values with it and passes the bytes to
     * buildPacket. Only IOException is caught, logged and turned into null by the final return;
     * other runtime exceptions reach the caller.
     */
    public final byte[] encodeByKey(String eventName, ContentValues values) {
        if (initialized) {
            try {
                if (fieldTable == null) {
                    InfocLog.logDebugOrThrow("未检查到kfmt.dat文件，不可上报数据，" + eventName);
                    return null;
                }
                EventFormat eventFields = fieldTable.get(eventName);
                if (eventFields == null) {
                    InfocLog.logDebugOrThrow("埋点表中未找到" + eventName);
                    return null;
                }
                byte[] eventHeader = PacketWriter.encodeFields(eventFields, values);
                if (eventHeader == null) {
                    InfocLog.logDebugOrThrow(eventFields.eventName + "序列化失败");
                    return null;
                }
                byte[] data = buildPacket(eventHeader);
                return data;
            } catch (IOException e) {
                InfocLog.logException(e);
            }
        } else {
            if (InfocLog.debugEnabled) {
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            } else {
                InfocLog.reportError("DataParseHandler ,initJsonData fail");
                return null;
            }
        }

        return null;
    }

    /**
     * commonValues must be non-null when NetworkSettings is enabled, since putAll is called on it;
     * settings are refreshed only when fieldTable exists, and putAll overwrites keys already
     * present, including _uptime and _sessionid.
     */
    public final void initCommonFields() {
        if (initialized) {
            if (fieldTable != null) {
                commonFieldBlock = fieldTable.get(publicName);
                if (commonFieldBlock == null) {
                    InfocLog.logDebugOrThrow("公共字段获取为空，请检查时是否放入.dat文件，或者init时传入的publicName是否正确，如果只使用分析功能，不上报数据，可以忽略该条日志");
                }
                NetworkSettings.getInstance().refresh();
            }
            if (NetworkSettings.isEnabled()) {
                ContentValues cv = NetworkSettings.getInstance().getCommonValues();
                commonValues.putAll(cv);
            }
        } else {
            if (InfocLog.debugEnabled) {
                throw new RuntimeException("init fail ,please check !");
            } else {
                InfocLog.reportError("DataParseHandler ,initJsonData fail");
            }
        }

    }


}
