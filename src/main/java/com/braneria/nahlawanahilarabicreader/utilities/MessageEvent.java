/*
 * Declares an empty class, so instances carry no data, only their type.
 */
package com.braneria.nahlawanahilarabicreader.utilities;

public class MessageEvent {
}
