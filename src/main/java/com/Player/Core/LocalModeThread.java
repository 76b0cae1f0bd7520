/*
 * Serves file requests from the stream parser against the save-mode directory on a background
 * thread. thread_proc loops while NewAllStreamParser.saveModeisRun is set and pulls one order per
 * pass. Order 0 is answered with the file's bytes, and order 1 writes the received data, or
 * deletes the file when no data length is given. Every file name goes through resolveInDir, so a
 * name that resolves outside the directory is handled like a missing file. The static isRun flag
 * is true while a pass is being handled.
 */
package com.Player.Core;

import android.util.Log;

import com.Player.Source.TFileOpOrder;
import com.stream.NewAllStreamParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalModeThread extends Thread{
    /**
     * The loop reads this field on every pass, both to fetch orders and to send responses.
     */
    NewAllStreamParser pStreamParser = null;
	
    public LocalModeThread(){
    	pStreamParser = new NewAllStreamParser();
    }
    
    public LocalModeThread(NewAllStreamParser pParser){      
    	pStreamParser =  pParser;
    }
    
    public NewAllStreamParser getpStreamParser() {
		return pStreamParser;
	}

	public void setpStreamParser(NewAllStreamParser pStreamParser) {
		this.pStreamParser = pStreamParser;
	}

	void thread_proc(){
		try {
			while(NewAllStreamParser.saveModeisRun){
				isRun = true;
				
				TFileOpOrder OpOrder = new TFileOpOrder();
				// FileBuf is null when no order came back, and the pass then ends without a
				// response; for a write order it holds the data to store.
				byte[] FileBuf =  pStreamParser.Client_SFIGetOpFileOrder(OpOrder, 100);
				if(null != FileBuf){
					if(0 == OpOrder.iOrderId)
					{
						InputStream in= isFileExsitToInStream(NewAllStreamParser.sSaveModeDirName , OpOrder.sFileName);
						if(null == in)
						{
							// A missing or rejected file is answered with status 2 and a
							// zero-filled 200-byte buffer.
							byte[] FileData = new byte[200];
							pStreamParser.Client_SFIReturnReadFileResp(2, OpOrder.iRequId, OpOrder.sFileName, FileData, FileData.length);						
						}
						else
						{
							try {
								// The buffer is sized by in.available() and filled with a single
								// read call.
								byte[] FileData = new byte[in.available()];
								in.read(FileData);
								pStreamParser.Client_SFIReturnReadFileResp(0, OpOrder.iRequId, OpOrder.sFileName, FileData, FileData.length);
							} finally {
								in.close();
							}
						}
						Log.i("LocalModeThread","Read....sFileName:"+OpOrder.sFileName);	
					}
					else if(1 == OpOrder.iOrderId)
					{
						if(OpOrder.iFileDataLen > 0){
							OutputStream out = isFileExsitToOutStream(NewAllStreamParser.sSaveModeDirName, OpOrder.sFileName);
						
							if(null == out)
                        	{
								// Status 1 is sent when the output stream could not be opened,
								// which includes a rejected name.
								pStreamParser.Client_SFIReturnWriteFileResp(1, OpOrder.iRequId, OpOrder.sFileName);
                        	}
							else{
								try {
									// FileOutputStream truncates an existing file, so the file
									// ends up holding exactly FileBuf.
									out.write(FileBuf);
									pStreamParser.Client_SFIReturnWriteFileResp(0, OpOrder.iRequId, OpOrder.sFileName);
								} finally {
									out.close();
								}
                        	}
							Log.i("LocalModeThread","Write....sFileName:"+OpOrder.sFileName);
						}
						else   //写删除
                        {
                            DeleteDevListFile(NewAllStreamParser.sSaveModeDirName, OpOrder.sFileName);
                            // The delete result is not checked, so status 0 is sent even when no
                            // file existed.
                            pStreamParser.Client_SFIReturnWriteFileResp(0, OpOrder.iRequId, OpOrder.sFileName);
                        }
					}
				}
				isRun = false;
			}
			isRun = false;
			return;
		}
		catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	InputStream isFileExsitToInStream(String path, String name)
    {
		FileInputStream in = null;
		try{
			File file = resolveInDir(path, name);
			if(null != file && file.exists())
			{
				in = new FileInputStream(file);
			}
        }
		catch(IOException e){
			in = null;
			e.printStackTrace();
		}
		return in;
    }
	
	/**
	 * Creates one directory level and the file when they are absent; returns null when the name is
	 * rejected or an IOException occurs.
	 */
	FileOutputStream isFileExsitToOutStream(String path, String name)
    {
		FileOutputStream out = null;
		try{
			File file = resolveInDir(path, name);
			if(null == file)
				return null;
			File pDir = new File(path);
			if(!pDir.exists())
				pDir.mkdir();
		
			if(!file.exists())
				file.createNewFile();
			out = new FileOutputStream(file);
        }
		catch(IOException e){
		}
		return out;
    }
	
	void DeleteDevListFile(String path, String name)
    {		
		File file = resolveInDir(path, name);
		File pDir = new File(path);
		if(pDir.exists())
		{
			if(null != file && file.exists())
				file.delete();
		}
    }
	
	/**
	 * Returns 0 when the directory or file is missing or the name is rejected, so 0 does not tell
	 * these apart from an empty file.
	 */
	long GetFileSize(String path, String name)
    {
		long lSize = 0;
		File file = resolveInDir(path, name);
		File pDir = new File(path);
		if(pDir.exists())
		{
			if(null != file && file.exists())
				lSize = file.length();
		}
		return lSize;
    }
	
	/**
	 * Canonicalizes both paths and accepts the file only if it lies under the directory. With path
	 * "/data/save", name "a.dat" gives "/data/save/a.dat", while "../x" gives "/data/x", which
	 * fails the prefix check and returns null. An empty name resolves to the directory itself and
	 * fails too.
	 */
	private static File resolveInDir(String path, String name)
	{
		try{
			File base = new File(path + '/').getCanonicalFile();
			File file = new File(path + '/' + name).getCanonicalFile();
			String basePath = base.getPath();
			// Canonical paths drop the trailing slash; appending the separator stops
			// "/data/saveX/f" from matching "/data/save".
			if(!basePath.endsWith(File.separator))
				basePath += File.separator;
			if(!file.getPath().startsWith(basePath))
				return null;
			return file;
		}
		catch(IOException e){
			return null;
		}
	}
	
	/**
	 * Written only by thread_proc and readable from any class as a busy indicator.
	 */
	public static boolean isRun = false;
	@Override
	public void run()
	{
		thread_proc();
	}
}
