/*
 * Field-less event-bus message; receiving an instance is the whole signal.
 */
package com.dalbevia.iphone_ringtones_remix.data.model.eventbus;

public class DownloadFailedEvent {}
