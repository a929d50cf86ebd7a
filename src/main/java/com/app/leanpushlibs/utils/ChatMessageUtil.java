/*
 * Converts instant-messaging SDK typed messages into the app's ChatMessage model, with one method
 * for messages this client sends and one for messages it receives. Each method tests
 * getMessageType() against six reserved types (text, image, audio, video, location, file), casts
 * to the matching subclass, copies the fields all types share, fills the fields that type carries
 * and sets the rest to an empty string or zero. Any other type yields null. The local client ID is
 * read from LeanSpUtil through a Context kept in a static field, which getInstance sets on its
 * first call.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;

import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.model.PushMessageConversationType;
import com.app.leanpushlibs.model.PushMessageReadStatus;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;

/**
 * Process-wide singleton; the converters keep no per-call state outside local variables, so the
 * one instance can be shared.
 */
public class ChatMessageUtil {
	
	/**
	 * Created lazily on the first getInstance call and never replaced afterwards.
	 */
	private static ChatMessageUtil chatMessageUtil = null;
	/**
	 * Set only by the constructor, so the Context passed to the very first getInstance call is the
	 * one used for every later LeanSpUtil lookup; Contexts passed on later calls are ignored.
	 */
	private static Context context = null;
	
	/**
	 * Private so instances come only from getInstance; writing the static field here is what ties
	 * the shared Context to the first caller.
	 */
	private ChatMessageUtil(Context ctx)
	{
		context = ctx;
	}
	
	/**
	 * Synchronized so two threads making the first call at the same time cannot each build an
	 * instance and overwrite the stored Context.
	 */
	public static synchronized ChatMessageUtil getInstance(Context ctx)
	{
		if(null == chatMessageUtil)
		{
			chatMessageUtil = new ChatMessageUtil(ctx);
		}
		return chatMessageUtil;
	}
	
	/**
	 * @param message Lean发送的消息对象
	 * @param to_id 消息接收者ID,如果是群组就是群组ID，如果是个人就是人的聊天ID
	 * @param avimConversationType 消息会话类型
	 * @return 依据不同的消息类型来填写相应的对象，然后返回
	 */
	public ChatMessage getChatMessageBySend(AVIMTypedMessage message,String to_id, int avimConversationType)
	{
		// The result is built field by field; for an unsupported type it is dropped and null is
		// returned, so callers must test for null.
		ChatMessage chatMessage = new ChatMessage();
		
		// Each branch compares the integer type code with a reserved type and then casts; the cast
		// depends on the object being the SDK subclass for that code, otherwise a
		// ClassCastException is thrown.
		if (message.getMessageType() == AVIMReservedMessageType.TextMessageType.getType())
		{
			AVIMTextMessage avImMessage = (AVIMTextMessage) message;
			
			// For an outgoing message the local client is both owning user and sender, so user_id
			// and from_id get the same value; the message ID is not set on this path.
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setContent(avImMessage.getContent());
			// Status is stored as its integer code rather than the enum.
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
			// to_id comes from the caller, a group ID for group chats or a person's chat ID for
			// private chats, since the recipient is not read from the message here.
			chatMessage.setTo_id(to_id);
			// Null attributes become an empty string so the stored attrs field is never null;
			// unlike the receive path, the attribute map itself is not kept.
			if(avImMessage.getAttrs() != null)
			{
				chatMessage.setAttrs(avImMessage.getAttrs().toString());
			}
			else
			{
				chatMessage.setAttrs("");
			}
			// Both times come from the local clock at conversion, not from the server; the two
			// separate calls can differ, e.g. receipt 1000 and timestamp 1001.
			chatMessage.setReceipt_timestamp(System.currentTimeMillis());
			chatMessage.setTimestamp(System.currentTimeMillis());
			// Direction is stored as the integer IO type read from the message rather than a fixed
			// value.
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			// A text message has no file, media or location data, so these fields get neutral
			// values (empty string or zero) and every stored row has the same fields filled.
			chatMessage.setFile_url("");
			chatMessage.setLocal_file_path("");
			chatMessage.setSize(0);
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(0);
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			// Outgoing messages are stored as already read, and the audio-icon status is set to
			// the failure constant for every sent type, not only audio.
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE); //语音图标
			// Conversation type is supplied by the caller; the receive path instead always uses
			// the private type.
			chatMessage.setMsg_conversation_type(avimConversationType);
		}
		else if(message.getMessageType() == AVIMReservedMessageType.ImageMessageType.getType())
		{
			// Image branch: same shared fields as text, plus file URL, local path, size and pixel
			// dimensions.
			AVIMImageMessage avImMessage = (AVIMImageMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setTo_id(to_id);
			
			chatMessage.setAttrs(avImMessage.getAttrs() != null ? avImMessage.getAttrs().toString() : "");
			chatMessage.setReceipt_timestamp(System.currentTimeMillis());
			chatMessage.setTimestamp(System.currentTimeMillis());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			// Image is the only type that copies height and width; audio, video and file leave
			// them at zero.
			chatMessage.setFile_url(avImMessage.getFileUrl());
			chatMessage.setLocal_file_path(avImMessage.getLocalFilePath());
			chatMessage.setSize(avImMessage.getSize());
			chatMessage.setHeight(avImMessage.getHeight());
			chatMessage.setWidth(avImMessage.getWidth());
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(0);
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE); //语音图标
			chatMessage.setMsg_conversation_type(avimConversationType);
			
		}else if(message.getMessageType() == AVIMReservedMessageType.AudioMessageType.getType())
		{
			// Audio branch: file URL, local path, size and duration are copied; dimensions and
			// coordinates stay zero.
			AVIMAudioMessage avImMessage = (AVIMAudioMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setTo_id(to_id);
			
			chatMessage.setAttrs(avImMessage.getAttrs() != null ? avImMessage.getAttrs().toString() : "");
			chatMessage.setReceipt_timestamp(System.currentTimeMillis());
			chatMessage.setTimestamp(System.currentTimeMillis());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			chatMessage.setFile_url(avImMessage.getFileUrl());
			chatMessage.setLocal_file_path(avImMessage.getLocalFilePath());
			chatMessage.setSize(avImMessage.getSize());
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			// Duration is copied only for audio and video messages; every other type stores zero.
			chatMessage.setDuration(avImMessage.getDuration());
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE); //语音图标
			chatMessage.setMsg_conversation_type(avimConversationType);
		}
		else if(message.getMessageType() == AVIMReservedMessageType.VideoMessageType.getType())
		{
			// Video branch: fills the same fields as audio, so no frame dimensions are recorded
			// even for video.
			AVIMVideoMessage avImMessage = (AVIMVideoMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setTo_id(to_id);
			
			chatMessage.setAttrs(avImMessage.getAttrs() != null ? avImMessage.getAttrs().toString() : "");
			chatMessage.setReceipt_timestamp(System.currentTimeMillis());
			chatMessage.setTimestamp(System.currentTimeMillis());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			chatMessage.setFile_url(avImMessage.getFileUrl());
			chatMessage.setLocal_file_path(avImMessage.getLocalFilePath());
			chatMessage.setSize(avImMessage.getSize());
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(avImMessage.getDuration());
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE); //语音图标
			chatMessage.setMsg_conversation_type(avimConversationType);
			
		}else if(message.getMessageType() == AVIMReservedMessageType.LocationMessageType.getType())
		{
			// Location branch: no file fields; the coordinates come from the message's location
			// object.
			AVIMLocationMessage avImMessage = (AVIMLocationMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setTo_id(to_id);
			
			chatMessage.setAttrs(avImMessage.getAttrs() != null ? avImMessage.getAttrs().toString() : "");
			chatMessage.setReceipt_timestamp(System.currentTimeMillis());
			chatMessage.setTimestamp(System.currentTimeMillis());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			// The file fields are emptied because a location message carries no file.
			chatMessage.setFile_url("");
			chatMessage.setLocal_file_path("");
			chatMessage.setSize(0);
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(0);
			// Latitude and longitude are read through getLocation(), which must return non-null
			// for this branch to finish.
			chatMessage.setLatitude(avImMessage.getLocation().getLatitude());
			chatMessage.setLongitude(avImMessage.getLocation().getLongitude());
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE); //语音图标
			chatMessage.setMsg_conversation_type(avimConversationType);
			
		}else if(message.getMessageType() == AVIMReservedMessageType.FileMessageType.getType())
		{
			// File branch: URL, local path and size are copied; no dimensions, duration or
			// coordinates.
			AVIMFileMessage avImMessage = (AVIMFileMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setTo_id(to_id);
			
			chatMessage.setAttrs(avImMessage.getAttrs() != null ? avImMessage.getAttrs().toString() : "");
			chatMessage.setReceipt_timestamp(System.currentTimeMillis());
			chatMessage.setTimestamp(System.currentTimeMillis());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			chatMessage.setFile_url(avImMessage.getFileUrl());
			chatMessage.setLocal_file_path(avImMessage.getLocalFilePath());
			chatMessage.setSize(avImMessage.getSize());
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(0);
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE); //语音图标
			chatMessage.setMsg_conversation_type(avimConversationType);	
		}
		else
		{
			// Any type outside the six handled ones, including custom typed messages, converts to
			// null.
			chatMessage = null;
		}
		
		return chatMessage;
	}

	
	/**
	 * @param message Lean接收的消息对象
	 * @return 依据不同的消息类型填写的对象，不支持的类型返回null
	 */
	public ChatMessage getChatMessageByReceive(AVIMTypedMessage message)
	{
		// Same shape as the send path, but identity, time and read state come from the received
		// message instead of the local client.
		ChatMessage chatMessage = new ChatMessage();
		
		if (message.getMessageType() == AVIMReservedMessageType.TextMessageType.getType())
		{
			AVIMTextMessage avImMessage = (AVIMTextMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			// The server-assigned message ID is copied here; the send path leaves it unset.
			chatMessage.setMessage_id(avImMessage.getMessageId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			// The sender comes from the message, while to_id is always the local client ID,
			// whatever conversation the message arrived in.
			chatMessage.setFrom_id(avImMessage.getFrom());
			chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
			// Receipt time and send time are the values carried by the message, not the local
			// clock.
			chatMessage.setReceipt_timestamp(avImMessage.getReceiptTimestamp());
			chatMessage.setTimestamp(avImMessage.getTimestamp());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			// Text branch: non-text fields get neutral values, as in the send path.
			chatMessage.setFile_url("");
			chatMessage.setLocal_file_path("");
			chatMessage.setSize(0);
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(0);
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			// Received messages start unread, with the audio-icon status also unread, the opposite
			// of the send path.
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH); //语音图标
			// Conversation type is fixed to the private type for every received message, since
			// this method takes no type parameter.
			chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE); //私人会话类型
			
			// Attributes are stored both as a string and as the map itself; when null only the
			// string is set, as "", and attrs_map keeps whatever value ChatMessage starts with.
			if(avImMessage.getAttrs() != null){
				chatMessage.setAttrs(avImMessage.getAttrs().toString());
				chatMessage.setAttrs_map(avImMessage.getAttrs());
			}else{
				chatMessage.setAttrs("");
			}
		}
		else if(message.getMessageType() == AVIMReservedMessageType.ImageMessageType.getType())
		{
			// Image branch: also copies file URL, local path, size, height and width.
			AVIMImageMessage avImMessage = (AVIMImageMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setMessage_id(avImMessage.getMessageId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(avImMessage.getFrom());
			chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
			
			chatMessage.setReceipt_timestamp(avImMessage.getReceiptTimestamp());
			chatMessage.setTimestamp(avImMessage.getTimestamp());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			chatMessage.setFile_url(avImMessage.getFileUrl());
			chatMessage.setLocal_file_path(avImMessage.getLocalFilePath());
			chatMessage.setSize(avImMessage.getSize());
			chatMessage.setHeight(avImMessage.getHeight());
			chatMessage.setWidth(avImMessage.getWidth());
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(0);
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH); //语音图标
			chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE); //私人会话类型
			
			if(avImMessage.getAttrs() != null){
				chatMessage.setAttrs(avImMessage.getAttrs().toString());
				chatMessage.setAttrs_map(avImMessage.getAttrs());
			}else{
				chatMessage.setAttrs("");
			}
		}
		else if(message.getMessageType() == AVIMReservedMessageType.AudioMessageType.getType())
		{
			// Audio branch: copies file data and duration; dimensions and coordinates stay zero.
			AVIMAudioMessage avImMessage = (AVIMAudioMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setMessage_id(avImMessage.getMessageId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(avImMessage.getFrom());
			chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
			
			chatMessage.setReceipt_timestamp(avImMessage.getReceiptTimestamp());
			chatMessage.setTimestamp(avImMessage.getTimestamp());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			chatMessage.setFile_url(avImMessage.getFileUrl());
			chatMessage.setLocal_file_path(avImMessage.getLocalFilePath());
			chatMessage.setSize(avImMessage.getSize());
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(avImMessage.getDuration());
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH); //语音图标
			chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE); //私人会话类型
			
			if(avImMessage.getAttrs() != null){
				chatMessage.setAttrs(avImMessage.getAttrs().toString());
				chatMessage.setAttrs_map(avImMessage.getAttrs());
			}else{
				chatMessage.setAttrs("");
			}
		}
		else if(message.getMessageType() == AVIMReservedMessageType.VideoMessageType.getType())
		{
			// Video branch: the same fields as audio, without frame dimensions.
			AVIMVideoMessage avImMessage = (AVIMVideoMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setMessage_id(avImMessage.getMessageId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(avImMessage.getFrom());
			chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
			
			chatMessage.setReceipt_timestamp(avImMessage.getReceiptTimestamp());
			chatMessage.setTimestamp(avImMessage.getTimestamp());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			chatMessage.setFile_url(avImMessage.getFileUrl());
			chatMessage.setLocal_file_path(avImMessage.getLocalFilePath());
			chatMessage.setSize(avImMessage.getSize());
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(avImMessage.getDuration());
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH); //语音图标
			chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE); //私人会话类型
			
			if(avImMessage.getAttrs() != null){
				chatMessage.setAttrs(avImMessage.getAttrs().toString());
				chatMessage.setAttrs_map(avImMessage.getAttrs());
			}else{
				chatMessage.setAttrs("");
			}
		}
		else if(message.getMessageType() == AVIMReservedMessageType.LocationMessageType.getType())
		{
			// Location branch: file fields empty, coordinates read from getLocation(), which must
			// return non-null.
			AVIMLocationMessage avImMessage = (AVIMLocationMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setMessage_id(avImMessage.getMessageId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(avImMessage.getFrom());
			chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
			
			chatMessage.setReceipt_timestamp(avImMessage.getReceiptTimestamp());
			chatMessage.setTimestamp(avImMessage.getTimestamp());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			chatMessage.setFile_url("");
			chatMessage.setLocal_file_path("");
			chatMessage.setSize(0);
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(0);
			chatMessage.setLatitude(avImMessage.getLocation().getLatitude());
			chatMessage.setLongitude(avImMessage.getLocation().getLongitude());
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH); //语音图标
			chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE); //私人会话类型
			
			if(avImMessage.getAttrs() != null){
				chatMessage.setAttrs(avImMessage.getAttrs().toString());
				chatMessage.setAttrs_map(avImMessage.getAttrs());
			}else{
				chatMessage.setAttrs("");
			}
		}
		else if(message.getMessageType() == AVIMReservedMessageType.FileMessageType.getType())
		{
			// File branch: URL, local path and size only.
			AVIMFileMessage avImMessage = (AVIMFileMessage) message;
			
			chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
			chatMessage.setMessage_id(avImMessage.getMessageId());
			chatMessage.setContent(avImMessage.getContent());
			chatMessage.setMessage_status(avImMessage.getMessageStatus().getStatusCode());
			chatMessage.setMessage_type(avImMessage.getMessageType());
			chatMessage.setFrom_id(avImMessage.getFrom());
			chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
			
			chatMessage.setReceipt_timestamp(avImMessage.getReceiptTimestamp());
			chatMessage.setTimestamp(avImMessage.getTimestamp());
			chatMessage.setMessage_io_type(avImMessage.getMessageIOType().getIOType());
			
			chatMessage.setFile_url(avImMessage.getFileUrl());
			chatMessage.setLocal_file_path(avImMessage.getLocalFilePath());
			chatMessage.setSize(avImMessage.getSize());
			chatMessage.setHeight(0);
			chatMessage.setWidth(0);
			chatMessage.setText(avImMessage.getText());
			chatMessage.setDuration(0);
			chatMessage.setLatitude(0);
			chatMessage.setLongitude(0);
			
			chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH); //读取状态
			chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH); //语音图标
			chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE); //私人会话类型
			
			if(avImMessage.getAttrs() != null){
				chatMessage.setAttrs(avImMessage.getAttrs().toString());
				chatMessage.setAttrs_map(avImMessage.getAttrs());
			}else{
				chatMessage.setAttrs("");
			}
		}
		else
		{
			// Unsupported types give null, exactly as in the send path.
			chatMessage = null;
		}
		
		// Either a fully filled ChatMessage or null, never a partly filled one.
		return chatMessage;
	}
}
