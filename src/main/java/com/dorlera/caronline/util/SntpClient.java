package com.dorlera.caronline.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpClient {

	private static final String TAG = "SntpClient";
	private static final int ORIGINATE_OFFSET = 24;
	private static final int RECEIVE_OFFSET = 32;
	private static final int TRANSMIT_OFFSET = 40;
	private static final int NTP_PACKET_SIZE = 48;

	private static final int NTP_PORT = 123;
	private static final int NTP_MODE = 3;
	private static final int NTP_VERSION = 3;

	// Number of seconds between Jan 1, 1900 and Jan 1, 1970
	// 70 years plus 17 leap days
	private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L
			* 60L * 60L;

	private long ntpTime;
	private long ntpTimeReference;
	private long roundTripTime;

	/**
	 * Sends an SNTP request to the given host and processes the response.
	 * 
	 * @param host
	 *            host name of the server.
	 * @param timeout
	 *            network timeout in milliseconds.
	 * @return true if the transaction was successful.
	 */
	public boolean requestTime(String host, int timeout) {
		boolean isOK = false;
		try {
			DatagramSocket socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			InetAddress address = InetAddress.getByName(host);
			byte[] buffer = new byte[NTP_PACKET_SIZE];
			DatagramPacket request = new DatagramPacket(buffer, buffer.length,
					address, NTP_PORT);

			// set mode = 3 (client) and version = 3
			// mode is in low 3 bits of first byte
			// version is in bits 3-5 of first byte
			buffer[0] = NTP_MODE | (NTP_VERSION << 3);

			// get current time and write it to
			// the request packet

			long requestTime = System.currentTimeMillis();
			long requestTicks = SystemClock.elapsedRealtime();

			writeTimestamp(buffer, TRANSMIT_OFFSET, requestTime);

			socket.send(request);

			// read the response
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = SystemClock.elapsedRealtime();
			long responseTime = requestTime + (responseTicks - requestTicks);

			socket.close();

			// extract the results
			long originateResponse = readTimestampMillis(buffer,
					ORIGINATE_OFFSET);
			long receiveResponse = readTimestampMillis(buffer, RECEIVE_OFFSET);
			long transmitResponse = readTimestampMillis(buffer, TRANSMIT_OFFSET);
			long roundTripResponse = (responseTicks - requestTicks)
					- (transmitResponse - receiveResponse);

			// clock offset between server and local time
			long clockOffset = ((receiveResponse - originateResponse) + (transmitResponse - responseTime)) / 2;

			// Store our results
			ntpTime = responseTime + clockOffset;
			ntpTimeReference = responseTicks;
			roundTripTime = roundTripResponse;
			isOK = true;

		} catch (Exception e) {
		}

		return isOK;
	}

	public long getNtpTime() {
		return ntpTime;
	}

	public long getNtpTimeReference() {
		return ntpTimeReference;
	}

	public long getRoundTripTime() {
		return roundTripTime;
	}

	/**
	 * Reads an unsigned 32 bit big endian number from the given offset in the
	 * buffer.
	 */
	private long read32(byte[] buffer, int offset) {
		byte b0 = buffer[offset];
		byte b1 = buffer[offset + 1];
		byte b2 = buffer[offset + 2];
		byte b3 = buffer[offset + 3];

		// convert signed bytes to unsigned values
		int i0 = (((b0 & 0x80) == 0x80) ? (b0 & 0x7F) + 0x80 : b0);
		int i1 = (((b1 & 0x80) == 0x80) ? (b1 & 0x7F) + 0x80 : b1);
		int i2 = (((b2 & 0x80) == 0x80) ? (b2 & 0x7F) + 0x80 : b2);
		int i3 = (((b3 & 0x80) == 0x80) ? (b3 & 0x7F) + 0x80 : b3);

		return ((long) i0 << 24) + ((long) i1 << 16) + ((long) i2 << 8)
				+ (long) i3;
	}

	/**
	 * Reads the NTP time stamp at the given offset in the buffer and returns it
	 * as a system time (milliseconds since January 1, 1970).
	 */
	private long readTimestampMillis(byte[] buffer, int offset) {
		long seconds = read32(buffer, offset) - OFFSET_1900_TO_1970;

		long fraction = read32(buffer, offset + 4);
		// 小于整秒的毫秒数目
		long miliseconds = fraction * 1000 / 4294967296L;

		return seconds * 1000 + miliseconds;
	}

	/**
	 * Writes system time (milliseconds since January 1, 1970) as an NTP time
	 * stamp at the given offset in the buffer.
	 */
	private void writeTimestamp(byte[] buffer, int offset, long time) {
		// Get seconds since Jan 01,1970
		long seconds = time / 1000L;
		// milliseconds fraction and converted in NTP fraction
		long milliseconds = time - seconds * 1000L;
		seconds += OFFSET_1900_TO_1970;

		buffer[offset++] = (byte) (seconds >> 24);
		buffer[offset++] = (byte) (seconds >> 16);
		buffer[offset++] = (byte) (seconds >> 8);
		buffer[offset++] = (byte) (seconds >> 0);

		long fraction = milliseconds * 0x100000000L / 1000L;

		buffer[offset++] = (byte) (fraction >> 24);
		buffer[offset++] = (byte) (fraction >> 16);
		buffer[offset++] = (byte) (fraction >> 8);

		// low order bits should be random data
		buffer[offset++] = (byte) (Math.random() * 255.0);
	}
}
