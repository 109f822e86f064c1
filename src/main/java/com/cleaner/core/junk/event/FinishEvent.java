/*
 * Posted on the main thread once CleanHandler has deleted the listed files.
 */
package com.cleaner.core.junk.event;

public class FinishEvent {
}
