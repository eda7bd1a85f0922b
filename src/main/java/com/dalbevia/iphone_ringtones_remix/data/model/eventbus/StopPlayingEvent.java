/*
 * Field-less event-bus message whose arrival is the entire signal.
 */
package com.dalbevia.iphone_ringtones_remix.data.model.eventbus;

public class StopPlayingEvent {}
