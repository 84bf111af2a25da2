package com.ixvera.kanni.bean;

/**
 * A red packet to send in a chat (EventMessage 260's data): its id, amount and greeting, which
 * EmChatFragment.sendRedpacket copies onto the message as em_red_* attributes.
 */
public class RedPacketBean {
    private String em_red_id;
    private String em_red_money;
    private String em_red_name;

    public String getEm_red_id() {
        return em_red_id;
    }

    public String getEm_red_money() {
        return em_red_money;
    }

    public String getEm_red_name() {
        return em_red_name;
    }
}
