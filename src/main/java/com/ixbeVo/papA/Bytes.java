package com.ixbeVo.papA;

/**
 * This class contains static helper functions for platform-independent
 * byte manipulations and contains means for reading and writing
 * values of various widtths in either endian byte orders.
 */
public final class Bytes {

    // Only static functions

        private Bytes(){}

    // Endian Conversion Functions

		/**
		 * Returns a 64 bit long containing the same logical sequence of bits
		 * as p_long but written in the opposite endian order.
		 *
		 * @param p_long 64 bit long to be converted.
		 * @return 64 bit endian converted long.
		 */

		public static long convertEndian(long p_long){
        // Reverses the byte order. For example, 0x0102030405060708L becomes 0x0807060504030201L.
        // The two outer terms need no mask because the shifts drop the other bytes.
        return
                (p_long << 56)                    |
                ((p_long & 0x000000000000FF00L) << 40)  |
                ((p_long & 0x0000000000FF0000L) << 24)  |
                ((p_long & 0x00000000FF000000L) << 8)   |
                ((p_long & 0x000000FF00000000L) >>> 8)  |
                ((p_long & 0x0000FF0000000000L) >>> 24) |
                ((p_long & 0x00FF000000000000L) >>> 40) |
                 (p_long >>> 56);
	}

        /**
         * Returns a 32 bit int containing the same logical sequence of bits
         * as p_int but written in the opposite endian order.
         *
		 * @param p_int 32 bit int to be converted.
		 * @return 32 bit endian converted int.
		 */

		public static int convertEndian(int p_int){
        // For example, 0x11223344 becomes 0x44332211. The unsigned shift keeps sign bits from
        // spreading into the low byte.
        return
          (p_int << 24)                       |
          ((p_int & 0x0000FF00) << 8)         |
          ((p_int & 0x00FF0000) >>> 8)        |
          ( p_int >>> 24);
	}

		/**
		 * Returns a 16 bit short containing the same logical sequence of bits
		 * as p_short but written in the opposite endian order.
		 *
		 * @param p_short 16 bit short to be converted.
		 * @return 16 bit endian converted short.
		 */

		public static short convertEndian(short p_short){
        // The short is sign-extended to an int, so the high part is masked after the shift. For
        // example, (short)0x8001 becomes 0x0180.
        return (short)
          (((p_short >>> 8) & 0xFF) |
          (p_short << 8));
	}

		/**
		 * Returns a 16 bit unicode character containing the same logical
		 * sequence of bits as p_char but written in the opposite endian
		 * order.
		 *
		 * @param p_char 16 bit character to be converted.
		 * @return 16 bit endian converted character.
		 */

		public static char convertEndian(char p_char){
        // A char widens with zero fill, so no mask is needed; the cast drops the bits above 16.
        return (char)
          ((p_char >>> 8) |
          (p_char << 8));
	}

		/**
		 * Returns a 64 bit double containing the same logical sequence of
		 * bits as p_double but written in the opposite endian order. This
		 * works because the IEEE double format is an actual bit level
		 * representation of a 64 bit value just like a long (unlike flot
		 * which is a bit representation but with mantissa/significand and
		 * power/exponent components that don't just blindly shuffle like a
		 * big long).
		 *
		 * @param p_double 64 bit double to be converted.
		 * @return 64 bit endian converted double.
		 */
        public static double convertEndian(double p_double){
            // The swap works on raw bits. Swapped bit patterns may form a NaN, and
            // longBitsToDouble may not preserve every NaN payload.
            long l = Double.doubleToLongBits(p_double);
            l =
                (l << 56)                    |
                ((l & 0x000000000000FF00L) << 40)  |
                ((l & 0x0000000000FF0000L) << 24)  |
                ((l & 0x00000000FF000000L) << 8)   |
                ((l & 0x000000FF00000000L) >>> 8)  |
                ((l & 0x0000FF0000000000L) >>> 24) |
                ((l & 0x00FF000000000000L) >>> 40) |
                 (l >>> 56);
            return Double.longBitsToDouble(l);
	}

		/**
		 * Returns a 32 bit float containing the same logical sequence of
		 * bits as p_float but written in the opposite endian order. This
		 * works because the IEEE float format is an actual bit level
		 * representation of a 32 bit value just like a int (unlike flot
		 * which is a bit representation but with mantissa/significand and
		 * power/exponent components that don't just blindly shuffle like a
		 * big int).
		 *
		 * @param p_float 32 bit float to be converted.
		 * @return 32 bit endian converted float.
		 */
        public static float convertEndian(float p_float){
            // Swaps raw bits like the int overload; the same NaN caveat applies on the way back to
            // float.
            int i = Float.floatToIntBits(p_float);
            i =
              (i << 24)                       |
              ((i & 0x0000FF00) << 8)         |
              ((i & 0x00FF0000) >>> 8)        |
              ( i >>> 24);
            return Float.intBitsToFloat(i);
        }


    // I/O Functions

		/**
		 * Returns a 32 bit signed integer in the desired endian byte order
		 * starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 32 bit signed integer.
		 */

        public static final int getInt(byte[] p_array, int p_offset,
                boolean p_bigEndian){
            // Reads 4 bytes starting at p_offset. The array must hold p_offset+3 or an
            // ArrayIndexOutOfBoundsException is thrown.
            byte a,b,c,d;
            a = p_array[p_offset++];
            b = p_array[p_offset++];
            c = p_array[p_offset++];
            d = p_array[p_offset  ];
            if (p_bigEndian) {
                // The top byte is left unmasked because shifting by 24 discards its sign
                // extension. The lower bytes are masked so they cannot spread 1 bits.
                return
                    (a    << 24) |
                    ((b & 0xFF) << 16) |
                    ((c & 0xFF) << 8) |
                     d & 0xFF;
            }else{
                return
                    (d    << 24) |
                    ((c & 0xFF) << 16) |
                    ((b & 0xFF) << 8) |
                     a & 0xFF;
            }
    	}


		/**
		 * Returns a 16 bit signed short in the desired endian byte order
		 * starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 16 bit signed short.
		 */
        public static short getShort(byte[] p_array, int p_offset,
                boolean p_bigEndian){
            // Reads bytes p_offset and p_offset+1; the cast to short keeps the result signed.
            byte a, b;
            a = p_array[p_offset++];
            b = p_array[p_offset  ];
            if (p_bigEndian) {
                return (short)((a      << 8) |
                               (b & 0xFF));
            }else{
                return (short)((b      << 8) |
                               (a & 0xFF));
            }
        }

		/**
		 * Returns a 16 bit unicode character in the desired endian byte order
		 * starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 16 bit unicode character.
		 */
        public static char getChar(byte[] p_array, int p_offset,
                boolean p_bigEndian){
            return (char)(getShort(p_array,p_offset,p_bigEndian));
        }

		/**
		 * Returns a 64 bit signed long in the desired endian byte order
		 * starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 64 bit signed long.
		 */
        public static final long getLong(byte[] p_array, int p_offset,
                boolean p_bigEndian){
            // Each half is read with the same byte order, then the halves are placed by
            // p_bigEndian. This reads 8 bytes from p_offset.
            int  hi,  lo;
              hi=getInt(p_array,p_offset,p_bigEndian);
              lo=getInt(p_array,p_offset+4,p_bigEndian);
            if (p_bigEndian) {
                // The low word is masked to 32 bits; without the mask, a negative lo would
                // sign-extend over hi.
                return ((long)   hi << 32)| (   lo & 0xFFFFFFFFL);
            }else{
                return ((long)    lo << 32)| (    hi & 0xFFFFFFFFL);
            }
        }

		/**
		 * Returns a 32 bit float in the desired endian byte order
		 * starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 32 bit float.
		 */
        public static final float getFloat(byte[] p_array, int p_offset,
                boolean p_bigEndian){
            return Float.intBitsToFloat(getInt(p_array,p_offset,p_bigEndian));
        }

		/**
		 * Returns a 64 bit double in the desired endian byte order
		 * starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 64 bit double.
		 */
        public static final double getDouble(byte[] p_array, int p_offset,
                boolean p_bigEndian){
            // Uses the same half-word assembly as getLong, then reinterprets the 64 bits as a
            // double.
            int  hi,  lo;
              hi=getInt(p_array,p_offset,p_bigEndian);
              lo=getInt(p_array,p_offset+4,p_bigEndian);
            if (p_bigEndian) {
                return Double.longBitsToDouble(
                            (((long)   hi << 32) | (   lo & 0xFFFFFFFFL)));
            }else{
                return Double.longBitsToDouble(
                            (((long)    lo << 32) | (    hi & 0xFFFFFFFFL)));
            }
        }


		/**
		 * Writes a 16 bit signed short to array p_array in the desired
		 * endian byte order starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to write to.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @param p_value value to write.
		 */
	public static final void putShort(byte[] p_array, int p_offset,
	        boolean p_bigEndian, short p_value){
		short v0,v1;
		v0=p_value;
		// Only the low 8 bits of each value survive the byte cast, so v0 supplies the low byte and
		// v1 the high byte.
		v1=(short)(p_value>>>8);
		if (p_bigEndian) {
			p_array[p_offset++]=(byte)v1;
			p_array[p_offset  ]=(byte)v0;
		}else{
			p_array[p_offset++]=(byte)v0;
			p_array[p_offset  ]=(byte)v1;
		}
	}

		/**
		 * Writes a 16 bit unicode character to array p_array in the desired
		 * endian byte order starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to write to.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @param p_value value to write.
		 */
        public static void putChar(byte[] p_array, int p_offset,
                boolean p_bigEndian, char p_value){
            putShort(p_array,p_offset,p_bigEndian,(short)p_value);
        }

		/**
		 * Writes a 32 bit signed integer to array p_array in the desired
		 * endian byte order starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to write to.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @param p_value value to write.
		 */
	public static final void putInt(byte[] p_array, int p_offset,
	        boolean p_bigEndian, int p_value){
		int v0,v1,v2,v3;
		v0=p_value;
		// For example, 0x11223344 gives v3=0x11, v2=0x22, v1=0x33 and v0=0x44 after the byte
		// casts. Big-endian writes 11 22 33 44.
		v1=(p_value>>>8);
		v2=(p_value>>>16);
		v3=(p_value>>>24);
		if (p_bigEndian) {
			p_array[p_offset++]=(byte)v3;
			p_array[p_offset++]=(byte)v2;
			p_array[p_offset++]=(byte)v1;
			p_array[p_offset  ]=(byte)v0;
		}else{
			p_array[p_offset++]=(byte)v0;
			p_array[p_offset++]=(byte)v1;
			p_array[p_offset++]=(byte)v2;
			p_array[p_offset  ]=(byte)v3;
		}
	}

		/**
		 * Writes a 64 bit signed long to array p_array in the desired
		 * endian byte order starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to write to.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @param p_value value to write.
		 */
	public static final void putLong(byte[] p_array, int p_offset,
	        boolean p_bigEndian, long p_value){
		int v0,v1;
		// Splits the value into 32-bit halves. Which half comes first follows p_bigEndian,
		// mirroring getLong.
		v0=(int)(p_value);
		v1=(int)(p_value>>>32);
    	if(p_bigEndian){
			putInt(p_array,p_offset,  p_bigEndian,v1);
			putInt(p_array,p_offset+4,p_bigEndian,v0);
		}else{
			putInt(p_array,p_offset,  p_bigEndian,v0);
			putInt(p_array,p_offset+4,p_bigEndian,v1);
		}
	}

		/**
		 * Writes a 32 bit float to array p_array in the desired
		 * endian byte order starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to write to.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @param p_value value to write.
		 */
        public static void putFloat(byte[] p_array, int p_offset,
                boolean p_bigEndian, float p_value){
            // floatToIntBits collapses every NaN to one canonical pattern, so NaN payloads are not
            // preserved.
            putInt(p_array,p_offset,p_bigEndian, Float.floatToIntBits(p_value));
        }

		/**
		 * Writes a 64 bit double to array p_array in the desired
		 * endian byte order starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to write to.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @param p_value value to write.
		 */
        public static void putDouble(byte[] p_array, int p_offset,
                boolean p_bigEndian, double p_value){
            // doubleToLongBits also collapses NaNs, so getDouble returns the canonical NaN.
            putLong(p_array,p_offset,p_bigEndian,Double.doubleToLongBits(p_value));
        }


    // Unsigned Value Functions

        /**
         * Returns an unsigned byte value [0..255]
         * @param p_array The buffer to access the byte from.
         * @param p_offset The position of the byte to access.
         * @return Unsigned byte at position p_offset.
         */
        public static int u1(byte[] p_array, int p_offset){
          // The mask turns a signed byte into 0..255. For example, (byte)-1 gives 255.
          return p_array[p_offset] & 0xFF;
        }

        /**
         * Writes an unsigned byte value [0..255]
         * @param p_array The buffer to write the byte to.
         * @param p_offset The position to store the byte.
         * @param p_value Byte to store.
         */
        public static int writeU1(byte[] p_array, int p_offset, int p_value){
          // Only the low 8 bits are stored. The returned int is the stored byte, sign-extended, so
          // 255 comes back as -1.
          return p_array[p_offset]=(byte)(p_value);
        }

		/**
		 * Returns a 16 bit unsigned short in the desired endian byte order
		 * starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 16 bit unsigned short.
		 */
        public static int u2(byte[] p_array, int p_offset,
                boolean p_bigEndian){
          int  a,b  ;
          a=p_array[p_offset++];
          b=p_array[p_offset++];
          a &= 0xFF;
          b &= 0xFF;
          if (!p_bigEndian) {
            return (b    << 8) |
                    a;
          }else{
            return (a    << 8) |
                    b;
          }
        }

		/**
		 * Returns a 32 bit unsigned int in the desired endian byte order
		 * starting at p_offset in array p_array.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 32 bit unsigned int.
		 */
        public static int u4(byte[] p_array, int p_offset,
                boolean p_bigEndian){
          int  a,b,c,d  ;
          a=p_array[p_offset++];
          b=p_array[p_offset++];
          c=p_array[p_offset++];
          d=p_array[p_offset  ];

          a &= 0xFF;
          b &= 0xFF;
          c &= 0xFF;
          d &= 0xFF;

          if (!p_bigEndian) {
            // The result is an int, so a top byte of 0x80 or more reads as negative. Pass the
            // result through u32 for the unsigned value.
            return (d    << 24) |
                   ((c & 0xFF) << 16) |
                   ((b & 0xFF) << 8) |
                    a      ;
          }else{
            return (a    << 24) |
                   ((b & 0xFF) << 16) |
                   ((c & 0xFF) << 8) |
                    d      ;
          }
        }

		/**
		 * Returns a 64 bit unsigned long in the desired endian byte order
		 * starting at p_offset in array p_array. may not be too usefull
		 * in java since there is no valid way to represent a 64 bit
		 * unsigned value in java.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return 64 bit unsigned long.
		 */
        public static long u8(byte[] p_array, int p_offset,
                boolean p_bigEndian){
          // The bytes are widened to long before masking, so shifts up to 56 do not overflow. A
          // top bit set still makes the long negative.
          long  a,b,c,d,e,f,g,h;

          a=p_array[p_offset++];
          b=p_array[p_offset++];
          c=p_array[p_offset++];
          d=p_array[p_offset++];
          e=p_array[p_offset++];
          f=p_array[p_offset++];
          g=p_array[p_offset++];
          h=p_array[p_offset  ];

          a &= 0xFF;
          b &= 0xFF;
          c &= 0xFF;
          d &= 0xFF;
          e &= 0xFF;
          f &= 0xFF;
          g &= 0xFF;
          h &= 0xFF;

          if (!p_bigEndian) {
            return (h    << 56) |
                   ((g & 0xFF) << 48) |
                   ((f & 0xFF) << 40) |
                   ((e & 0xFF) << 32) |
                   ((d & 0xFF) << 24) |
                   ((c & 0xFF) << 16) |
                   ((b & 0xFF) << 8) |
                    a      ;
          }else{
            return (a    << 56) |
                   ((b & 0xFF) << 48) |
                   ((c & 0xFF) << 40) |
                   ((d & 0xFF) << 32) |
                   ((e & 0xFF) << 24) |
                   ((f & 0xFF) << 16) |
                   ((g & 0xFF) << 8) |
                    h      ;
          }
        }

		/**
		 * Returns a N byte long unsigned long in the desired endian byte
		 * order starting at p_offset in array p_array and up to the
		 * number of bytes in bytes.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_length Number of bytes in item.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return N byte unsigned long.
		 */
		public static long uN(byte[] p_array, int p_offset,
                int p_length, boolean p_bigEndian){
      long l = 0;
          if (!p_bigEndian) {
            int  i=-1,bits=0;
              while(++i<p_length){
                l|=((((long)p_array[p_offset++]) & 0xFF) << bits);
                      bits+=8;
              }
          }else{
            int  i=p_length;
              while(--i>=0){
                l|=((((long)p_array[p_offset++]) & 0xFF) << (i*8));
              }
          }
      return l;
        }

        public static void writeU4(byte[] p_array, int p_offset,
                boolean p_bigEndian, int p_value){
                        if (!p_bigEndian) {
                            p_array[p_offset++]=(byte)(p_value);
                            p_array[p_offset++]=(byte)(p_value>>>8);
                            p_array[p_offset++]=(byte)(p_value>>>16);
                            p_array[p_offset++]=(byte)(p_value>>>24);
                        }else{
                            p_array[p_offset++]=(byte)(p_value>>>24);
                            p_array[p_offset++]=(byte)(p_value>>>16);
                            p_array[p_offset++]=(byte)(p_value>>>8);
                            p_array[p_offset++]=(byte)(p_value);
                        }
        }

        public static void writeU2(byte[] p_array, int p_offset,
                boolean p_bigEndian, int p_value){
                        if (!p_bigEndian) {
                            p_array[p_offset++]=(byte)(p_value);
                            p_array[p_offset++]=(byte)(p_value>>>8);

                        }else{
                            p_array[p_offset++]=(byte)(p_value>>>8);
                            p_array[p_offset++]=(byte)(p_value);
                        }
        }
        public static void writeUN(byte[] p_array, int p_offset,
                boolean p_bigEndian, long p_value,int length){
                        if (!p_bigEndian) {
                          int  i=-1;
                          while(++i<length){
                            p_array[p_offset++]=(byte)(p_value>>>(i*8));
                          }
                        }else{
                          int  i=length;
                          while(--i>=0){
                            p_array[p_offset++]=(byte)(p_value>>>(i*8));
                          }
                        }
        }

        /**
         * Returns the contents of a 32 bit integer as an unsigned 64 bit
         * Java long.
         *
         * @param p_value Unsigned value in a 32 bit integer.
         * @return Value in a 64 bit long.
         */
        public static long u32(int p_value){
          // For example, -1 gives 4294967295 (0xFFFFFFFFL).
          return p_value & 0xFFFFFFFFL;
        }


    // Stream Output Functions

		/**
		 * Writes a array of unicode characters to array p_array in the desired
		 * endian byte order starting at p_offset in array p_array preceded
		 * by a integer with the length of the string. Returns
		 * the position (index) after writing the array.
		 *
		 * @param p_array Byte array to write to.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @param p_value value to write.
		 */

        public static final int putChars(byte[] p_array, int p_offset,
                boolean p_bigEndian, char[] p_value){
            // The layout is a 4-byte length, then 2 bytes per char. The buffer needs p_offset + 4
            // + 2*length bytes.
            int length=p_value.length;
            putInt(p_array,p_offset,p_bigEndian,length);
            p_offset+=4;
            for (int i = 0; i < length ; i++) {
                putChar(p_array,p_offset,p_bigEndian,p_value[i]);
                p_offset+=2;
            }
            // This is the index just past the last char, so calls can be chained to write
            // consecutive records.
            return p_offset;
        }

    // Stream Input Functions

		/**
		 * Returns an array of unicode chars from array p_array in the
		 * desired endian byte order starting at p_offset in array p_array
		 * and with the length preceding the string representation.
		 *
		 * @param p_array Byte array to read from.
		 * @param p_offset Starting position.
		 * @param p_bigEndian flag indicating Endian order.
		 * @return array of unicode characters.
		 */
        public static final char[] getChars(byte[] p_array, int p_offset,
                boolean p_bigEndian){
            // The length comes from the buffer itself. A negative value throws
            // NegativeArraySizeException, and a length too large for the buffer ends with an
            // ArrayIndexOutOfBoundsException.
            int length=getInt(p_array,p_offset,p_bigEndian);
            p_offset+=4;
            char v[] = new char[length];
            for (int i = 0; i < length ; i++) {
                v[i] = getChar(p_array,p_offset, p_bigEndian);
                p_offset+=2;
            }
            // The offset advances locally only; callers must add 4 + 2*length themselves to find
            // the next record.
            return v;
        }


}
