package com.brasatro.client.model;

/**
 * EventBus event: the profile changed, so the screens reload the user.
 */
public class TokenInfo {
}
