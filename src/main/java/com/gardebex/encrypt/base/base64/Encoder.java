/*
 * Contract for encoding one byte array into another; any exception propagates.
 */
package com.gardebex.encrypt.base.base64;

public interface Encoder {

	public byte[] encode(byte[] data) throws Exception;

}
