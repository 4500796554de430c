/*
 * Sets up process-wide state when the app starts and publishes it through static fields for other
 * classes to read. It creates the callback service, initialises ShareSDK, and stores the
 * application context and a private SharedPreferences file. It then parses a bundled XML asset of
 * address data on a background thread. mProvinceList is therefore null until that thread finishes,
 * and it stays null if parsing fails.
 */
package com.zensatro.my.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.sharesdk.framework.ShareSDK;

import com.zensatro.my.model.ProvinceModel;
import com.zensatro.my.util.CallbackService;
import com.zensatro.my.util.Constant;
import com.zensatro.my.util.XmlParserHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MYApplication extends Application {

    public static Context mContext;
    public static SharedPreferences mSp;
    /**
     * Written from the loader thread and read elsewhere, so readers must allow for null.
     */
    public static List<ProvinceModel> mProvinceList;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        initImageLoader();

        //初始化回调服务
        CallbackService.getInstance();


        ShareSDK.initSDK(this);

        mContext = getApplicationContext();
        // Callers read mSp, so they need no Context of their own to reach this preferences file.
        mSp = getSharedPreferences("com.zensatro.my.sp",Context.MODE_PRIVATE);


        //加载地址
        new Thread() {
            @Override
            public void run() {
                readDataFromXml();
            }
        }.start();
    }

    private void initImageLoader() {


    }


    /**
     * 读取解析xml, 获得地址信息
     */
    private void readDataFromXml() {

        // Opens the asset named by Constant.XML_NAME and runs it through XmlParserHandler with a
        // SAX parser. It then takes the handler's collected provinces. Any I/O, configuration or
        // parse error is printed and swallowed, so nothing is assigned and startup carries on.
        try {
            InputStream input ;

            input = getAssets().open(Constant.XML_NAME);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sax = spf.newSAXParser();
                XmlParserHandler handler = new XmlParserHandler();
                sax.parse(input, handler);
                input.close();

                mProvinceList = handler.getData();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }


    }
}
