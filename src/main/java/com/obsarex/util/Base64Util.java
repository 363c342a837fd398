/*
 * Encodes byte arrays to Base64 text using the + and / alphabet with = padding, and decodes such
 * text back; null input gives null, and malformed text decodes to null. A static initializer fills
 * two lookup tables once: encodeTable maps each 6-bit value to its character, and decodeTable maps
 * each ASCII code to its 6-bit value or -1. encode walks the input three bytes at a time, emits
 * four characters per group, then pads a one- or two-byte tail. decode first squeezes out
 * whitespace, decodes every full group, and handles the last group separately so that padding is
 * accepted only there.
 */
package com.obsarex.util;

/**
 * 该类实现了Base64的编码和解码功能
 */
public final class Base64Util {

  /**
   * ASCII字符表的大小，解码表按此大小建立
   */
  private static final int asciiSize = 128;

  /**
   * Base64编码中使用字符的数据大小
   */
  private static final int alphabetSize = 64;

  /**
   * Base64编码的基本组成是3个byte转化成4个base64字符，即每组24位
   */
  private static final int bitsPerChunk = 3 *Byte.SIZE;

  /**
   * 两个字节的位数
   */
  private static final int twoByteBits = 16;

  /**
   * 每组base64编码包含四个字符
   */
  private static final int charsPerQuad = 4;

  /**
   * 根据base64编码规则，一个字节是8位
   */
  private static final int byteBits = 8;

  /**
   * 标识负数的符号位掩码
   */
  private static final int signBitMask = -128;

  /**
   * 填充字符
   */
  private static char padChar = '=';

  /**
   * 解码编码字符的字节数组
   */
  private static byte[] decodeTable = new byte[asciiSize];

  /**
   * 编码解码时可以对照BASE64的索引表
   */
  private static char[] encodeTable = new char[alphabetSize];

  /**
   *
   * 初始化编码解码表
   */
  static {
    int digitEnd = 57;
    int upperTableBegin = 90;
    int lowerTableBegin = 122;
    int lowerDiffEnd = 97;
    int upperDiffEnd = 65;
    int digitDiffEnd = 48;
    int lowerTableDiff = 26;

    int digitExceptOffset = 52;
    // lowerTableOffset = 97 - 26 = 71, so code 97 decodes to 26, the first lower-case slot;
    // digitTableOffset = 48 - 52 = -4, so code 48 decodes to 48 - (-4) = 52.
    int lowerTableOffset = lowerDiffEnd - lowerTableDiff;
    int digitTableOffset = digitDiffEnd  - digitExceptOffset;

    // upperTableEnd = 90 - 65 = 25 and lowerTableEnd = 51 are the last indices of the first two
    // 26-slot runs, and plusIndex = 62 and slashIndex = 63 close the 64 slots.
    int upperTableEnd = upperTableBegin - upperDiffEnd;
    int lowerTableEnd = digitExceptOffset - 1;

    int plusChar = 43;
    int slashChar = 47;
    int slashIndex = 63;
    int plusIndex = slashIndex - 1;

    //初始化解码表，首先填充异常值，-1代表非法字符
    for (int i = 0; i < asciiSize; i++) {
      // Every code not overwritten below keeps -1, which is what isBase64Char tests for; the pad
      // character is one of them, so = is rejected everywhere except where decode checks for it
      // explicitly.
      decodeTable[i] = -1;
    }

    //填充第一段，代表大写编码字母
    for (int i = upperTableBegin; i >= upperDiffEnd; i--) {
      decodeTable[i] = (byte) (i - upperDiffEnd);
    }

    //填充第二段，代表小写编码字母
    for (int i = lowerTableBegin; i >= lowerDiffEnd; i--) {
      decodeTable[i] = (byte) (i - lowerTableOffset);
    }

    //填充第三段，数字代表
    for (int i = digitEnd; i >= digitDiffEnd; i--) {
      decodeTable[i] = (byte) (i - digitTableOffset);
    }

    //填充+字符
    decodeTable[plusChar] = (byte) plusIndex;
    //填充/字符
    decodeTable[slashChar] = (byte) slashIndex;

    // The encode fill mirrors the decode fill: slots 0 to 25 get codes from 65 upward, slots 26 to
    // 51 get codes from 97 upward and slots 52 to 61 get codes from 48 upward, so
    // decodeTable[encodeTable[v]] == v for every v in 0..63.
    for (int i = 0; i <= upperTableEnd; i++) {
      encodeTable[i] = (char) (i + upperDiffEnd);
    }
    //填充小写字母
    for (int i = lowerTableDiff, j = 0; i <= lowerTableEnd; i++, j++) {
      encodeTable[i] = (char) (j + lowerDiffEnd);
    }
    //填充数字
    for (int i = digitExceptOffset, j = 0; i < plusIndex; i++, j++) {
      // Stops before plusIndex, so exactly ten slots, 52 to 61, are filled here.
      encodeTable[i] = (char) (j + digitDiffEnd);
    }
    encodeTable[plusIndex] = '+';
    encodeTable[slashIndex] = '/';
  }

  /**
   * 如果输入效验的字母是padchar字符则返回真;反之则返回假。
   *
   * @param b
   *            专门校验的字母
   * @return 如果输入效验的字母是padchar字符则返回真;反之则返回假
   */
  private static boolean isPadChar(final char b) {
    return b == padChar;
  }

  /**
   * 如果输入校验的字母是base64字母则返回真。
   *
   * @param b
   *            被校验的字母
   * @return 如果输入校验的字母是base64字母则返回真;反之则返回假
   */
  private static boolean isBase64Char(final char b) {
    // The range check must come first, because a char of 128 or above would index past decodeTable
    // and throw; such a char is never valid anyway.
    return b < asciiSize && decodeTable[b] != -1;
  }

  /**
   * 编码字节数组的数据为字符串对象
   *
   * @param in
   *            准备进行编码的字节数组
   * @return 返回编码后的对象，如果输入的是 null 那么返回值也是 null
   */
  public static String encode(final byte[] in) {
    // Null in gives null out; an empty array gives an empty string just below.
    if (in == null) {
      return null;
    }

    final int bitsPerByte = Byte.SIZE;

    final int byteOneIndicateSignByte = 0xC0;
    final int byteTwoIndicateSignByte = 0xF0;
    final int byteThridIndicateSignByte = 0xFC;

    // Works in bits: bitLength % 24 is 0, 8 or 16 for zero, one or two leftover bytes. For
    // example, 4 bytes give 32 bits, which is one full group plus 8 leftover bits and an
    // 8-character result.
    final int bitLength = in.length * bitsPerByte;
    if (bitLength == 0) {
      return "";
    }

    //余位数
    final int remainingBits = bitLength % bitsPerChunk;
    int quadruplesAmount = bitLength / bitsPerChunk;
    final int numberQuadruple = remainingBits != 0 ? (quadruplesAmount + 1) : quadruplesAmount;

    final char[] out = new char[numberQuadruple * charsPerQuad];

    int index = 0;
    //每组的三个输入字节
    byte b1, b2, b3;
    byte l1, l2, l3, l4;

    // byteIndex counts groups while charIndex walks the input bytes, three per pass.
    for (int byteIndex = 0, charIndex = 0; byteIndex < quadruplesAmount; byteIndex++) {
      b1 = in[charIndex++];
      b2 = in[charIndex++];
      b3 = in[charIndex++];

      l1 = (byte) (b2 & 0x0f);
      l2 = (byte) (b1 & 0x03);

      // Java bytes are signed and >> copies the sign bit, so a negative byte leaves unwanted high
      // ones after the shift. The XOR with 0xC0, 0xF0 or 0xFC clears those bits in the low byte,
      // and the cast drops the rest. For b1 = -1, -1 >> 2 is still -1, XOR 0xC0 leaves 0x3F, and
      // the index is 63.
      l3 = (b1 & signBitMask) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ byteOneIndicateSignByte);
      l4 = (b2 & signBitMask) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ byteTwoIndicateSignByte);
      byte l5 = (b3 & signBitMask) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ byteThridIndicateSignByte);

      // Bytes 77, 97 and 110 give indices 19, 6 | 16 = 22, 4 | 1 = 5 and 110 & 63 = 46.
      out[index++] = encodeTable[l3];
      out[index++] = encodeTable[l4 | (l2 << 4)];
      out[index++] = encodeTable[l1 << 2 | l5];
      out[index++] = encodeTable[b3 & 0x3f];
    }

    // 剩余字节的起始位置
    int currentByteIndex = quadruplesAmount * 3;

    // One leftover byte: its low two bits become the top of a 6-bit index with zeros below, then
    // two pad characters keep the output length a multiple of four.
    if (remainingBits == bitsPerByte) {
      b1 = in[currentByteIndex];
      l2 = (byte) (b1 & 0x03);
      l3 = (b1 & signBitMask) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ byteOneIndicateSignByte);
      out[index++] = encodeTable[l3];
      out[index++] = encodeTable[l2 << 4];
      out[index++] = padChar;
      out[index++] = padChar;
    } else if (remainingBits == twoByteBits) { // 剩余2个字节
      b1 = in[currentByteIndex];
      b2 = in[currentByteIndex + 1];
      l1 = (byte) (b2 & 0x0f);
      l2 = (byte) (b1 & 0x03);


      l3 = (b1 & signBitMask) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ byteOneIndicateSignByte);
      l4 = (b2 & signBitMask) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ byteTwoIndicateSignByte);

      out[index++] = encodeTable[l3];
      out[index++] = encodeTable[l4 | (l2 << 4)];
      // Two leftover bytes: b2's low four bits fill the third index with two zero bits below, and
      // one pad character ends the group.
      out[index++] = encodeTable[l1 << 2];
      out[index++] = padChar;
    }

    return new String(out);
  }

  /**
   * 基于Base64从一个Base64编码的字符串解码字节数组。
   *
   * @param base64Str
   *            Base64编码后的字符串
   * @return 给定字符串的Base64解码后的字节数组。如果输入的字符串有异常，则返回null。
   */
  public static byte[] decode(final String base64Str) {
    if (base64Str == null) {
      return null;
    }

    final char[] chars = base64Str.toCharArray();

    // Compacts chars in place and returns the kept count; entries past that count are left over
    // and never read.
    final int charsLength = stripWhitespace(chars);

    if (charsLength % charsPerQuad != 0) {
      //长度不是4的倍数
      return null;
    }

    final int numberQuadruple = charsLength / charsPerQuad;

    // Empty or whitespace-only input reaches here with zero groups and decodes to an empty array.
    if (numberQuadruple == 0) {
      return new byte[0];
    }
    final int byteThree = 3;
    // Sized for full groups; when the last group is padded, a shorter copy is returned instead.
    final byte[] out = new byte[numberQuadruple * byteThree];

    char char1;
    char char2;
    char char3;
    char char4;

    byte b1, b2, b3, b4;

    int index = 0;
    int charsIndex = 0;
    // 最后一组单独处理
    for (int quadruplesIndex = 0; quadruplesIndex < numberQuadruple - 1; quadruplesIndex++) {

      char1 = chars[charsIndex++];
      char2 = chars[charsIndex++];
      char3 = chars[charsIndex++];
      char4 = chars[charsIndex++];

      // A pad or any other non-alphabet character in a group before the last makes the whole input
      // invalid.
      if (!isBase64Char(char1) || !isBase64Char(char2) || !isBase64Char(char3) || !isBase64Char(char4)) {
        return null;
      }
      b1 = decodeTable[char1];
      b2 = decodeTable[char2];
      b3 = decodeTable[char3];
      b4 = decodeTable[char4];

      // Reverses encode: indices 19, 22, 5 and 46 give 76 | 1 = 77, 96 | 1 = 97 and (320 | 46)
      // cast to byte = 110.
      int b21 = b2 & 0x0f;
      //第一个字节
      out[index++] = (byte) ((b1 << 2) | (b2 >> 4));
      //第二个字节
      out[index++] = (byte) ((b21 << 4) | (b3 >> 2 & 0x0f));
      //第三个字节
      out[index++] = (byte) ((b3 << 6) | b4);
    }

      char1 = chars[charsIndex++];
      char2 = chars[charsIndex++];

      // The first two characters of the last group must be real alphabet characters; padding is
      // allowed only in the third and fourth positions.
      if (!isBase64Char(char1) || !isBase64Char(char2)) {

        return null;
      }

      b1 = decodeTable[char1];
      b2 = decodeTable[char2];
      char3 = chars[charsIndex++];
      char4 = chars[charsIndex++];

      if (!isBase64Char(char3) || !isBase64Char(char4)) {

        // xx== carries one byte in 12 bits, so the low four bits of the second value must be zero
        // or the text is rejected as a non-canonical ending.
        if (isPadChar(char3) && isPadChar(char4)) {
          // xx==，最后一组只含一个字节
          if ((b2 & 0xf) != 0) {
            return null;
          }
          //做拷贝
          final byte[] result = new byte[(numberQuadruple - 1) * 3 + 1];
          // index equals (numberQuadruple - 1) * 3 here, so the final byte lands right after the
          // copied bytes.
          System.arraycopy(out, 0, result, 0, (numberQuadruple - 1) * 3);
          result[index++] = (byte) (b1 << 2 | b2 >> 4);
          return result;
        }

        // xxx= carries two bytes in 18 bits, so the third value's low two bits must be zero.
        if (isBase64Char(char3) && isPadChar(char4)) {
          // xxx=，最后一组含两个字节
          final byte lowTwoBitsMask = 3;
          b3 = decodeTable[char3];
          if ((b3 & lowTwoBitsMask) != 0) {
            return null;
          }

          final byte[] result = new byte[(numberQuadruple - 1) * 3 + 2];
          System.arraycopy(out, 0, result, 0, (numberQuadruple - 1) * 3);
          result[index++] = (byte) (b1 << 2 | b2 >> 4);
          result[index++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
          return result;
        }

        // Any other mix, such as a pad followed by an alphabet character, is invalid.
        return null;
      }
      b3 = decodeTable[char3];
      b4 = decodeTable[char4];
      // With no padding, the last group decodes to three bytes like the others, and out is
      // returned at full length.
      out[index++] = (byte) (b1 << 2 | b2 >> 4);
      out[index++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
      out[index++] = (byte) (b4 | (b3 << 6));

    return out;
  }

  /**
   * 清除数组中的空白字符
   *
   * @param array 字符数组
   * @return 去除空白后的有效字符数，如果array是null就返回0
   */
  private static int stripWhitespace(final char[] array) {
    if (array == null) {
      return 0;
    }
    int pos = 0;
    final int size = array.length;

    for (int i = 0; i < size; i++) {
      if (!isWhitespace(array[i])) {
        // Writes each kept character at the next free position, so the order of the kept
        // characters is preserved.
        array[pos++] = array[i];
      }
    }
    return pos;
  }

  /**
   * 内部帮助方法，解码时判断是否是空白字符
   *
   * @param ch
   *            待检测的字符
   * @return 如果是返回true,不然返回false
   */
  private static boolean isWhitespace(final char ch) {
    // Only these four characters count as whitespace. Others, such as form feed, stay in the array
    // and make decode return null through the length check or the alphabet check.
    return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
  }

}
