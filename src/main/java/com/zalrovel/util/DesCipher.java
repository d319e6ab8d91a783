/*
 * Encrypts and decrypts strings with DES and carries the ciphertext as lowercase hex text. The
 * constructor derives an eight-byte key and sets up one encrypting and one decrypting Cipher,
 * which every later call reuses. encrypt turns the string's bytes into hex ciphertext, and decrypt
 * reverses both steps. Both directions use the platform default charset, so a round trip is exact
 * only when both sides run with the same default.
 */
package com.zalrovel.util;

import com.sun.crypto.provider.SunJCE;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
  /**
   * String representing encryption key.
   */
  private static String key = "CHANGE_ME";
  
  /**
   * Cipher object used for encryption.
   */
  private Cipher encryptor = null; 
  
   /**
   * Cipher object used for  decryption.
   */  
  private Cipher decryptor = null;  
    
  /**
   * Creates a DesCipher object using the encryption key specified
   * by the key String variable.  
   *  
   * @throws InvalidKeyException   
   * @throws NoSuchAlgorithmException  
   * @throws NoSuchPaddingException  
   */
  public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException { 
    this(key);
  }
  
  /**
   * Creates a DesCipher object using the encryption key sent in as
   * a parameter.
   *  
   * @throws InvalidKeyException   
   * @throws NoSuchAlgorithmException  
   * @throws NoSuchPaddingException  
   */
  public DesCipher(String keyString) 
    throws InvalidKeyException, 
	   NoSuchAlgorithmException, NoSuchPaddingException {        
    // Adding a provider that is already registered has no effect, so constructing many DesCipher
    // objects installs SunJCE only once.
    Security.addProvider(new SunJCE());    
    
    Key key = toDesKey(keyString.getBytes());
    
    // Plain "DES" leaves the mode and padding to the provider's defaults. Both ciphers get the
    // same defaults and key, so decrypt undoes encrypt.
    encryptor = Cipher.getInstance("DES");
    encryptor.init(Cipher.ENCRYPT_MODE, key);                   
        
    decryptor = Cipher.getInstance("DES");
    decryptor.init(Cipher.DECRYPT_MODE, key);    
  }
  
  /**
   * Returns a string hex representation of an array of bytes.
   * @param bArray the byte array.
   * @return String hex representation of specified byte array.
   */
  public static String toHex(byte[] bArray) {
    int len = bArray.length; 
    StringBuffer  hex = new StringBuffer(len * 2);
    
    for (int i = 0; i < len; i++) {
      // Java bytes are signed, so 0xFF arrives as -1; adding 256 maps it to 255, which prints as
      // "ff". Values under 16 get a leading zero, so 10 becomes "0a", keeping exactly two
      // characters per byte.
      int ndx = bArray[i];
      
      while (ndx < 0)
        ndx += 256;
      
      if (ndx < 16) 
        hex.append("0");  
      
      hex.append(Integer.toString(ndx, 16));
    }
    
    return hex.toString();    
  }  

  /**
   * Converts a hex string to a byte array and returns it.
   */
  public static byte[] fromHex(String hexStr) {
    byte[] bytes = hexStr.getBytes();
    int len = bytes.length;
    byte[] result = new byte[len / 2];
    String hex;
    
  	// Reads two characters per byte and accepts either case. With an odd-length string the last
  	// pair runs past the end and throws, and a non-hex pair throws NumberFormatException. parseInt
  	// yields 0..255, and the byte cast turns "ff" back into -1.
  	for(int i = 0; i < len; i += 2) {  	
  		hex = new String(bytes, i, 2);
  		result[i / 2] = (byte) Integer.parseInt(hex, 16);  	  	  
  	}  
  	
    return result;  
  }

  /**
   * Converts an array of bytes (up to first eight bytes only) of length 
   * eight to an implementation of a Des Key spec interface.
   */
  private Key toDesKey(byte[] bytes) {
    // A shorter key is padded with zero bytes and anything past the eighth byte is ignored, so two
    // key strings that agree in their first eight bytes give the same key.
    byte[] desBytes = new byte[8];
    
    for (int i = 0; i < bytes.length && i < desBytes.length; i++) 
      desBytes[i] = bytes[i];
    
    return new SecretKeySpec(desBytes, "DES");       
  } 
  
  /**
   * Encrypts a String value and returns the hex represention of the result.
   * The encrypted value can be decrypted by using the decrypt methods of
   * this class.
   *
   * @param value value to be encrypted.  
   * @return hex representation of encrypted value.
   *
   * @throws BadPaddingException
   * @throws IllegalBlockSizeException
   */
  public String encrypt(String value) throws BadPaddingException, 
    IllegalBlockSizeException {            
    return toHex(encryptBytes(value.getBytes()));
  }  
  
  /**
   * Encrypts an array of bytes.
   * @param bytes byte array representing value to be encrypted.  
   * @return  encrypted value.
   * @throws BadPaddingException
   * @throws IllegalBlockSizeException
   */
  public byte[] encryptBytes(byte[] bytes) throws BadPaddingException, 
    IllegalBlockSizeException {
    // doFinal resets the cipher after each call, so the instance can be reused. Cipher objects are
    // not thread-safe, so one DesCipher should not be used from several threads at once.
    return encryptor.doFinal(bytes);        
  }
  
  /**
   * Decrypts a string hex representation of an encrypted value and 
   * returns the decrypted value.
   *
   * @param value string hex representation of encrypted value.
   * @return decrypted value.
   * 
   * @throws BadPaddingException
   * @throws IllegalBlockSizeException
   */
  public String decrypt(String value) throws BadPaddingException, 
    IllegalBlockSizeException {
    // Expects hex in the form encrypt produces. Ciphertext of the wrong length, or made with a
    // different key, makes doFinal throw one of the declared exceptions.
    return new String(decryptBytes(fromHex(value)));
  }
  
  /**
   * Decrypts an array of bytes representing an encrypted value and 
   * returns the decrypted value.
   *
   * @param value the encrypted value.
   * @return decrypted value.
   * @throws BadPaddingException
   * @throws IllegalBlockSizeException
   */
  public byte[] decryptBytes(byte[] value) throws BadPaddingException, 
    IllegalBlockSizeException {    
    return decryptor.doFinal(value);
  }  
}
