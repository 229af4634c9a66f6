/*
 * Copies a zip packaged in the app's assets into each external files directory the first time the
 * activity starts. onCreate calls replaceData, which reads a flag from private preferences, runs
 * unZip once per available directory, and stores whether any run threw so that a later start tries
 * again. unZip streams the asset entry by entry, creating folders and writing each file through
 * one shared buffer.
 */
package com.example.unzip;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZip extends Activity {
	public static final boolean DEBUG = true;			//调试标签
	public static final int app_name = 0x7f030000;		//应用名称资源ID
	public static final int ic_launcher = 0x7f020000;	//应用图标资源ID
	public static final int AppBaseTheme = 0x7f040000;	//基础主题资源ID
	public static final int AppTheme = 0x7f040001;		//应用主题资源ID

	/**
	 * 首次运行时将assets中的压缩包解压到所有外部文件目录
	 * (1)判断是否是第一次运行
	 * (2)解压文件，记录已解压
	 **/
	public static void replaceData(Activity activity,String asset){
		SharedPreferences sharedPreferences = activity.getSharedPreferences("isRelease.xml", Context.MODE_PRIVATE);
		boolean firstGame = sharedPreferences.getBoolean("firstGame", true);
		if(firstGame){
			boolean failed = false;
			if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT) {
				File[] files = activity.getExternalFilesDirs(null);
				for (File file : files) {
					if (file == null) {//不可用的存储位置
						continue;
					}
					try {
						// rewrite is true, so files left by an earlier failed attempt are
						// overwritten.
						unZip(activity, asset, file.getAbsolutePath(), true);
					} catch (IOException e) {
						e.printStackTrace();
						failed = true;//下次启动重试
					}
				}
			}
			SharedPreferences.Editor edit = sharedPreferences.edit();
			// Writing failed back means one failing directory keeps the flag true, so the next
			// launch extracts into every directory again.
			edit.putBoolean("firstGame",failed);
			edit.commit();
		}
	}
	/**
	 * 将assets目录下的zip文件解压到指定目录
	 * (1)得到该文件的输入流
	 * (2)用刚才得到的输入流构造ZIP输入流
	 * (3)对压缩包里边所有的文件进行循环遍历
	 * (4)新建一个流，用来存文件解压后的数据
	 * (5)对输入输出流进行复制
	 * (6)关闭输出流
	 **/
	public static void unZip(Context context,String asset , String path,boolean rewrite) throws IOException{
		File file = new File(path);
		if(!file.exists()){//如果文件不存在
			file.mkdirs();//创建文件夹
		}
		InputStream assestsDatas = context.getAssets().open(asset);//得到assets文件的字节输入流
		ZipInputStream zipInputStream = new ZipInputStream(assestsDatas);//构造zip输入流
		ZipEntry zipEntry = zipInputStream.getNextEntry();//取到第一个zip条目
		byte buffer[] = new byte[1048576];//1M
		while (zipEntry != null) {//判断zip文件是否已经完成
			if (zipEntry.isDirectory()) {//判断是否是文件夹
				file = new File(path + File.separator + zipEntry.getName());
				if (rewrite || !file.exists()) {
					file.mkdirs();//创建zip包里边的文件夹，该文件夹是空的
				}
			} else {
				file = new File(path + File.separator + zipEntry.getName());
				// With rewrite false, an existing file is left unchanged, and getNextEntry skips
				// that entry's unread data.
				if (rewrite || !file.exists()) {
					file.getParentFile().mkdirs();//创建上级文件夹
					file.createNewFile();// 先创建文件
					FileOutputStream outputStream = new FileOutputStream(file);
					int len = 0;
					// read returns -1 at the end of the current entry rather than the whole
					// archive, so this loop copies exactly one entry.
					while ((len = zipInputStream.read(buffer)) > 0) {
						outputStream.write(buffer, 0, len);
					}
					outputStream.close();//关闭文件
				}
			}
			zipEntry = zipInputStream.getNextEntry();//读取下个zipEntry
		}
		zipInputStream.close();//关闭文件流
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceData(UnZip.this,"data.zip");
	}
}
