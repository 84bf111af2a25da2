/*
 * Stand-in for the EaseUI kit's EaseMatchingChatFragment (the kit is not served): the chat screen
 * shown after a random match. It is the plain chat screen (EaseChatFragment); the app's subclass
 * hides what the matching screen doesn't offer. EaseChatFragmentHelper is inherited, so
 * EaseMatchingChatFragment.EaseChatFragmentHelper names the same interface.
 */
package com.hyphenate.easeui.ui;

public class EaseMatchingChatFragment extends EaseChatFragment {
}
