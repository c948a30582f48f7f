package org.anddev.andengine.extension.input.touch.exception;

/** AndEngine stand-in: multi-touch is not available on this device. */
public class MultiTouchException extends Exception {
}
