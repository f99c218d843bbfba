package com.meltetro.interfaces;

/* What MobAppUserDetails answers; Gson reads it, and the app reads none of its fields. */
public class ServerResponse {
}
