package com.callalin.nxplay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the chat lists: a chat room (roomType 1) or a note room (roomType 2), with the
 * other side's thumbnail and name, the last message (its text, type, image thumbnail and, for
 * notes, its direction; -1 when none), its time (yyyyMMddHHmmssSSS), the unread count and
 * whether the room's alarm is on (1).
 */
public class ChatRoomInfo implements Comparable<ChatRoomInfo>, Parcelable {
	public String roomId;
	public String thumbnail;
	public String name;
	public String message;
	public String time;
	public int unReadCount;
	public int roomType;
	public String thumbUrl;
	public int messageType;
	public int direction;
	public int isSetAlarmOn;

	public ChatRoomInfo(String roomId, String thumbnail, String name, String message, String time, int unReadCount,
			int roomType, String thumbUrl, int messageType, int direction, int isSetAlarmOn) {
		this.roomId = roomId;
		this.thumbnail = thumbnail;
		this.name = name;
		this.message = message;
		this.time = time;
		this.unReadCount = unReadCount;
		this.roomType = roomType;
		this.thumbUrl = thumbUrl;
		this.messageType = messageType;
		this.direction = direction;
		this.isSetAlarmOn = isSetAlarmOn;
	}

	public String getRoomId() {
		return roomId;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getIsSetAlarmOn() {
		return isSetAlarmOn;
	}

	public String getName() {
		return name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/** Newest first: the time text (yyyyMMddHHmmssSSS) compared the other way round; a room with no time sorts last. */
	@Override
	public int compareTo(ChatRoomInfo other) {
		if (time == null) return other.time == null ? 0 : 1;
		if (other.time == null) return -1;
		return other.time.compareTo(time);
	}

	/** The chat list hands its rooms to the edit screen as a Parcelable list ("chatRoomInfoList"). */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomId);
		dest.writeString(thumbnail);
		dest.writeString(name);
		dest.writeString(message);
		dest.writeString(time);
		dest.writeInt(unReadCount);
		dest.writeInt(roomType);
		dest.writeString(thumbUrl);
		dest.writeInt(messageType);
		dest.writeInt(direction);
		dest.writeInt(isSetAlarmOn);
	}

	public static final Creator<ChatRoomInfo> CREATOR = new Creator<ChatRoomInfo>() {
		@Override
		public ChatRoomInfo createFromParcel(Parcel in) {
			return new ChatRoomInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
					in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readInt());
		}

		@Override
		public ChatRoomInfo[] newArray(int size) {
			return new ChatRoomInfo[size];
		}
	};
}
