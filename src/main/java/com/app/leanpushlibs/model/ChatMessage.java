/*
 * Plain data holder for one chat message. MessageHandler gets it from ChatMessageUtil for each
 * received message and sends it as a Serializable intent extra. ChatRecordManager reads its
 * sender, content, timestamp and type into the sender's chatrecord row.
 */
package com.app.leanpushlibs.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 类描述：一条聊天消息
 */
public class ChatMessage implements Serializable {
    private String user_id;
    private String message_id;
    /**
     * Saved as message_content in the sender's chatrecord row, replacing the previous message's
     * text.
     */
    private String content;
    private int message_status;
    /**
     * Saved as message_type in the chatrecord row; this class defines no values for it.
     */
    private int message_type;
    /**
     * Sender id; together with the signed-in user id it selects the chatrecord row, so a null
     * sender matches no existing row.
     */
    private String from_id;
    private String to_id;
    /**
     * Held next to attrs_map; nothing in this class keeps the two in step.
     */
    private String attrs;
    /**
     * The whole object is serialized when it travels as an intent extra, so any map and values set
     * here must be serializable or sending fails.
     */
    private Map<String, Object> attrs_map;
    /**
     * Kept apart from timestamp; only timestamp reaches the chatrecord row.
     */
    private long receipt_timestamp;
    /**
     * Saved as message_time, so a row carries the time of the most recently saved message from
     * that sender.
     */
    private long timestamp;
    private int message_io_type;
    private String file_url;
    private String local_file_path;
    private long size;
    private int height;
    private int width;
    private String text;
    private double duration;
    /**
     * Both coordinates default to 0.0, which is also a valid position, so an unset location cannot
     * be told from one at 0,0.
     */
    private double latitude;
    private double longitude;
    private int msg_read_status;
    private int msg_audio_read_status;
    private int msg_conversation_type;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public Map<String, Object> getAttrs_map() {
        return attrs_map;
    }

    public void setAttrs_map(Map<String, Object> attrs_map) {
        this.attrs_map = attrs_map;
    }

    public void setReceipt_timestamp(long receipt_timestamp) {
        this.receipt_timestamp = receipt_timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessage_io_type(int message_io_type) {
        this.message_io_type = message_io_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setLocal_file_path(String local_file_path) {
        this.local_file_path = local_file_path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMsg_read_status(int msg_read_status) {
        this.msg_read_status = msg_read_status;
    }

    public void setMsg_audio_read_status(int msg_audio_read_status) {
        this.msg_audio_read_status = msg_audio_read_status;
    }

    public void setMsg_conversation_type(int msg_conversation_type) {
        this.msg_conversation_type = msg_conversation_type;
    }
}
