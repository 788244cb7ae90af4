/*
 * Parses a UTF-8 CSV stream with opencsv, splitting on commas, dropping the first row as a header,
 * and returning the remaining rows, or null on an IOException. The readers are held in instance
 * fields, so concurrent calls on one instance overwrite each other's readers.
 */
package com.common.utils;

import au.com.bytecode.opencsv.CSVReader;

import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ParsingCsv {

    private InputStreamReader isr = null;
    private BufferedReader br = null;

    public List<String[]> parseCsv(InputStream in) {
        List<String[]> list = null;
        try {
            // 读取csv文件内容，并指定编码为utf-8
            isr = new InputStreamReader(in, "utf-8");
            br = new BufferedReader(isr);
            // 创建CSVReader的实例对象
            CSVReader csvReader = new CSVReader(br, ',');
            // 读取表头数据
            String[] title = csvReader.readNext();
            // The header row is consumed here, so it never appears in the returned list.
            Logger.d("-头的数据-"+(title == null ? 0 : title.length));
            // 读取csv中每条数据
            list = csvReader.readAll();
            int count = list.size();
            if (count > 0) {
                Logger.d(
                        "-总数个数->" + count +
                        "\n-第1条数据的第一个数-" + list.get(0)[0] +
                        "\n-最后一条的第一个数据-" + list.get(count-1)[0]);
            }
        } catch (IOException e) {
            Logger.d(e);
            e.printStackTrace();
            // The finally block still runs and closes the readers before null is returned.
            return null;
        } finally {
            try {
                // Closing the reader also closes the caller's InputStream.
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
