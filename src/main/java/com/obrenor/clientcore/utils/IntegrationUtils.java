/*
 * Groups string constants into nested holder classes: keyword names, socket template names,
 * session outcome names and HTTP template names. The holders have no state or methods, so callers
 * read the constants directly, for example IntegrationUtils.HttpTemplates.ADD_USER.
 */
package com.obrenor.clientcore.utils;

/**
 * This class contains constants used in integration module
 */
public class IntegrationUtils {
    /**
     * These are compile-time constants, so they may be static inside this non-static inner class
     * and can be read without any instance.
     */
    public class Keywords {
        public static final String TIMES = "times";
        public static final String WAIT = "wait";
        public static final String TEMPLATE = "template";
        public static final String CID = "cid";
        public static final String CHANNEL_TYPE = "channel_type";
    }

    /**
     * Socket template names pair a category and an event with a colon, as in member:invited.
     */
    public class SocketTemplates {
        public static final String MEMBER_INVITED = "member:invited";
        public static final String SESSION_SUCCESS = "session:success";
    }

    public class SocketMappings {

        /**
         * Each constant names one outcome of the session success template; the error names join
         * scope, the word error and a reason with underscores and a hyphen.
         */
        public class SessionSuccess {
            /**
             * LOGIN_SUCCESS and DEFAULT both hold default, so a comparison against one also
             * matches the other.
             */
            public static final String LOGIN_SUCCESS = "default";
            public static final String SYSTEM_INVALID_TOKEN = "system_error_invalid-token";
            public static final String SYSTEM_EXPIRED_TOKEN = "system_error_expired-token";
            public static final String SESSION_EXPIRED_TOKEN = "session_error_expired-token";
            public static final String SESSION_INVALID = "session_invalid";
            public static final String SESSION_TERMINATED = "session_terminated";
            public static final String SESSION_ERROR = "session_error";
            public static final String DEFAULT = "default";
        }
    }

    /**
     * Several values carry a suffix such as V3 or Beta2 that the constant name lacks, so the
     * value, not the name, decides which template is used.
     */
    public static class HttpTemplates {
        public static final String DELETE_CONVERSATION = "delete_conversation";
        public static final String UPDATE_CONVERSATION = "update_conversation";
        public static final String GET_CONVERSATION = "get_conversationV3";
        public static final String GET_CONVERSATIONS = "get_conversations";
        /**
         * This maps to plain get_conversation, while GET_CONVERSATION maps to get_conversationV3.
         */
        public static final String GET_CONVERSATION_WITH_ALL_MEMBERS = "get_conversation";
        public static final String ADD_CONVERSATION = "add_conversation";
        public static final String ADD_EVENT = "add_event";
        public static final String ADD_KNOCKING = "add_knocking";
        public static final String ADD_MEMBER = "add_memberV3";
        public static final String ADD_USER = "add_user";
        public static final String ADD_USER_PRESENCE = "add_user_presence";
        public static final String DELETE_DEVICE = "delete_device";
        public static final String DELETE_EVENT = "delete_event";
        public static final String DELETE_KNOCKING = "delete_knocking";
        public static final String DELETE_MEMBER = "delete_member";
        public static final String GET_EVENT = "get_event";
        public static final String GET_EVENTS = "get_events";
        public static final String GET_MEMBER = "get_memberV3";
        public static final String GET_MEMBERS = "get_membersBeta2";
        public static final String GET_MY_MEMBER = "get_my_member";
        public static final String GET_USER_CONVERSATIONS = "get_user_conversations";
        public static final String GET_USER = "get_user";
        public static final String GET_USERS = "get_users";
        public static final String UPDATE_DEVICE = "update_device";
        public static final String UPDATE_MEMBER = "update_member";
        public static final String UPDATE_USER = "update_user";

        /**
         * Holds add_member, the unsuffixed counterpart of ADD_MEMBER's add_memberV3.
         */
        public static final String ADD_MEMBER_MEDIA = "add_member";
    }
}
