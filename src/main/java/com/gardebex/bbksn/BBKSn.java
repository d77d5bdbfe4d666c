/*
 * Reads device identifier data from /proc entries, either by opening the file directly or by
 * running cat in a child process. Both helpers join all lines with their line breaks removed. They
 * return an empty string when nothing could be read.
 */
package com.gardebex.bbksn;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 调用底层接口获取BBKSN的类
 * */
public class BBKSn
{

	// 执行系统命令并返回其输出
	private static String do_exec(String cmd)
	{
		// 参数cmd是传递进来的系统命令
		String s = "";
		InputStreamReader fis = null;
		BufferedReader buf = null;
		try
		{
			Process p = Runtime.getRuntime().exec(cmd);
			fis = new InputStreamReader(p.getInputStream());
			buf = new BufferedReader(fis);
			String line = null;
			// Lines are joined without separators, so output "ab" then "cd" yields "abcd".
			while ((line = buf.readLine()) != null)
			{
				s += line;
			}
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException ioe)
		{
			// An I/O failure is only logged, so the caller gets whatever was read before it.
			ioe.printStackTrace();
		} finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
				if (buf != null)
				{
					buf.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return s;
	}

	public static String readFile(String infoPath)
	{
		// 参数infoPath是传递进来的路径
		String s = "";
		FileReader fis = null;
		BufferedReader buf = null;
		try
		{
			fis = new FileReader(infoPath);
			buf = new BufferedReader(fis);
			String line = null;
			while ((line = buf.readLine()) != null)
			{
				s += line;
				// Prints the accumulated text after each line, not just the new line.
				System.out.println("bbksn:" + s);
			}

		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			System.out.println("bbksn is not found!!!");
		} catch (IOException ioe)
		{
			ioe.printStackTrace();
			System.out.println("bbksn fileread error!!!");
		} finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
				if (buf != null)
				{
					buf.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				System.out.println("bbksn fileclose error:" + e.getMessage());
			}
		}
		return s;
	}

	/**
	 * 返回由cpuID而成的数据
	 * <p>
	 * 返回：执行 cat /proc/cpuid 的输出，失败时返回空字符串
	 */
	public static String getCpuIdData()
	{
		return do_exec("cat /proc/cpuid");
	}

	/**
	 * 返回数据文件BBKSn(/proc/bbksn)中的内容
	 * 
	 * @return 返回数据文件BBKSn中的内容 若读写失败返回空字符串
	 */
	public static String getBBKSn()
	{
		// Reads the file in-process, while getBBKSnTemp gets the same path's contents from a cat
		// child process.
		return readFile("/proc/bbksn");
	}

	/**
	 * 通过系统命令读取bbksn
	 * <p>
	 * 
	 * @return 返回 cat /proc/bbksn 的输出 若读写失败返回空字符串
	 */
	public static String getBBKSnTemp()
	{
		return do_exec("cat /proc/bbksn");
	}

}
