package com.ixvera.kanni.bean;

/**
 * A received red packet. EmChatFragment only declares a field of this type; nothing reads it yet.
 */
public class GetRedPacketBean {
}
