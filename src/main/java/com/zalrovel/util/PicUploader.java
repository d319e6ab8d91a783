/*
 * Uploads a local image to the server in two HTTP steps. It first fetches a private key for the
 * stored uid, then posts the file as multipart/form-data to uploadpic with a key that KeyHelper
 * derives from the uid and that private key. Files over 1 MB are first downsampled and
 * JPEG-compressed, then sent re-encoded as PNG; smaller files are sent byte for byte. The caller's
 * ProgressDialog is dismissed on every exit, and a toast reports the outcome. The network calls
 * block, so upload must run off the main thread.
 */
package com.zalrovel.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PicUploader {
  private Context context;
  private Bitmap bitmap = null;
  private FileInputStream fileStream;
  private ProgressDialog progressDialog;
  /**
   * upload reads the server address from the "ip" entry of the map that loadServerParams returns.
   */
  com.zalrovel.storage.ServerPrefs serverConfig = new com.zalrovel.storage.ServerPrefs();  
  
  public PicUploader(Context context, ProgressDialog progressDialog){
    this.context = context;
    this.progressDialog = progressDialog;
  }
      
  /**
   * Lowers the JPEG quality in steps of 10 until the size in whole kilobytes is 100 or less, that
   * is, under 103424 bytes. It then decodes that JPEG back into a Bitmap, so the caller receives
   * pixels, not the compressed bytes.
   */
  private Bitmap compressBitmap(Bitmap source) {
   System.out.println("come....in.....here!");
   ByteArrayOutputStream baos = new ByteArrayOutputStream();
   source.compress(Bitmap.CompressFormat.JPEG, 100, baos);   
   int options = 100; while (baos.toByteArray().length / 1024 > 100) { 
     baos.reset(); 
     options -= 10;
     source.compress(Bitmap.CompressFormat.JPEG, options, baos);
     }   
             InputStream is = new ByteArrayInputStream( baos.toByteArray());             
             return BitmapFactory.decodeStream( is, null, null);     
  }
    
  private void showToast(final String s){
    // Posts to the main looper because upload may run on a worker thread, and a toast must be
    // shown from a looper thread.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() { Toast.makeText(context, s, Toast.LENGTH_LONG).show(); }
    });
  }
  
  
    
  
  

  
  private Bitmap decodeSampledBitmap(String imagePathName) {
   System.out.println("come...in");
   BitmapFactory.Options options = new BitmapFactory.Options();
   // The first pass reads only the dimensions into options; decodeFile returns null here and loads
   // no pixels.
   options.inJustDecodeBounds = true;
   Bitmap bitmap = BitmapFactory.decodeFile(imagePathName, options);

   options.inJustDecodeBounds = false;
   // Calculate inSampleSize
   float maxWidth = 480f;
   float maxHeight = 800f;


   int sampleSize = 1;
   // Scales by the longer side. A 4000x3000 image gives 4000/480 = 8, and a 3000x4000 image gives
   // 4000/800 = 5. Square images match neither branch and keep 1. The decoder rounds inSampleSize
   // down to a power of two, so 5 acts as 4.
   if (options.outWidth > options.outHeight && options.outWidth > maxWidth) {
    sampleSize = (int) (options.outWidth / maxWidth);
   } else if (options.outWidth < options.outHeight && options.outHeight > maxHeight) {
    sampleSize = (int) (options.outHeight / maxHeight);
   }
   if (sampleSize <= 0) sampleSize = 1;
   options.inSampleSize = sampleSize;

   bitmap = BitmapFactory.decodeFile(imagePathName, options);
   return compressBitmap(bitmap);
  }

  
  public void upload(String localFileName, String localPathName){
    // Stays "" only until the fetch succeeds; on any failure the method returns before the value
    // is used.
    String privateKey = "";
    try{
        SharedPreferences settings = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE); 
        String uid = settings.getString("uid", null);
        String ip = (String) serverConfig.loadServerParams(context).get("ip");
        URL url = new URL("http://"+ip+":8088/getprivatekey?userId=" + uid);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Reads the whole response as the private key, one byte per char. A trailing newline
        // becomes part of the key, and KeyHelper then treats it as non-numeric and uses "0".
        InputStream in = conn.getInputStream();
        StringBuffer b = new StringBuffer();
        int ch;
        while(true){
          ch = in.read();
          if (ch == -1)
            break;
          b.append((char)ch);
        }
        privateKey = b.toString();
    }
    catch(Exception e){    
      this.progressDialog.dismiss(); 
      showToast("上传失败" + e);
      return;
    }
    
    try{    	
        String boundary =  "*****"; 
        String twoHyphens = "--";
        SharedPreferences settings = context.getSharedPreferences("serverparam", Context.MODE_PRIVATE); 
        String uid = settings.getString("uid", null);
        String ip = (String) serverConfig.loadServerParams(context).get("ip");
                
        String key = KeyHelper.buildUploadKey(uid, privateKey);
        URL url = new URL("http://"+ip+":8088/uploadpic?userId=" + uid + "&key=" + key);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        /* 允许Input、Output，不使用Cache */ 
        conn.setChunkedStreamingMode(0);
        conn.setDoInput(true); 
        conn.setDoOutput(true); 
        conn.setUseCaches(false); 
        /* 设置传送的method=POST */
        conn.setRequestMethod("POST"); 
        /* 设置Content-Type */
        conn.setRequestProperty("Connection", "Keep-Alive"); 
        conn.setRequestProperty("Charset", "UTF-8"); 
        // Every request property must be set before getOutputStream connects; setting one
        // afterwards throws IllegalStateException.
        conn.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary); 

        /* 设置DataOutputStream */ 
        DataOutputStream out = new DataOutputStream( conn.getOutputStream()); 
        // The multipart body is a boundary line, a part header naming field file1 and the file
        // name, a blank line, the file bytes, CRLF, and finally the boundary with a trailing "--"
        // to close it. The part carries no Content-Type header.
        out.writeBytes(twoHyphens + boundary + "\r\n"); 
        out.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" +
                      localFileName + "\"\r\n"); 
        out.writeBytes("\r\n"); 
        
        /* 取得文件的FileInputStream */ 
        fileStream = new FileInputStream(localPathName); 
        
        // 文件超过 1MB 时先压缩
        if(fileStream.getChannel().size() > 1024 * 1024){
        	try{
        		// Only files over 1048576 bytes reach this step. If decoding throws, bitmap is not
        		// assigned and the original file bytes are sent instead.
        		bitmap = decodeSampledBitmap(localPathName);
        	}
        	catch(Exception e){
        		System.out.println(e);
        	}
        }
               
        if (bitmap == null){
	        /* 设置每次写入1024bytes */ 
	        int bufferSize = 1024; 
	        byte[] buffer = new byte[bufferSize]; 
	        int length = -1; 
	
	        /* 从文件读取数据至缓冲区 */
	        while((length = fileStream.read(buffer)) != -1) 
	        { 
	          /* 将资料写入DataOutputStream中 */
              out.write(buffer, 0, length); 
	        } 
        }
        else{
          // PNG is lossless and ignores the quality argument.
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
          out.write(baos.toByteArray());
        }
        
        out.writeBytes("\r\n"); 
        out.writeBytes(twoHyphens + boundary + twoHyphens + "\r\n"); 
        fileStream.close(); 
        out.flush();
 
        /* 取得Response内容 */ 
        InputStream is = conn.getInputStream();
        StringBuffer b = new StringBuffer();
        int ch;
        while(true){
          ch = is.read();
          if (ch == -1)
            break;
          b.append((char)ch);
        }

        this.progressDialog.dismiss(); 
        showToast("上传成功");
        // recycle frees the pixel memory, and resetting the field lets the next upload start
        // without a bitmap.
        if(bitmap != null){
        	bitmap.recycle(); 
        	bitmap = null;
        }
          
    } catch (Exception e){
      this.progressDialog.dismiss(); 
      showToast("上传失败" + e);
      System.out.println(e);
    }   
  }  
  
}
