/*
 * Empty marker type, Serializable so standard Java object serialization can write it.
 */
package com.dranoza.dranoza.events;

import java.io.Serializable;

public class LockSuccess implements Serializable {
}
