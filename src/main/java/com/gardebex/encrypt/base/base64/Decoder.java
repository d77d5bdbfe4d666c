/*
 * Contract for decoding one byte array into another; any exception propagates.
 */
package com.gardebex.encrypt.base.base64;

public interface Decoder {

	public byte[] decode(byte[] data) throws Exception;

}
