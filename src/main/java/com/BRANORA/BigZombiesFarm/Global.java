/*
 * Holds process-wide static game state (current level, coin totals, per-object lock flags,
 * per-item product counts), draw-order and view-id constants, and helpers that store a Bundle in
 * app-private storage and read it back. saveBundleToFile writes Parcel bytes that loadfromFile
 * unmarshals, so the two must keep using the same file name for the same data. Both reach the
 * activity through CCDirector, so the director must already have an activity. loadfromFile hands
 * back an empty Bundle when the file is missing or unreadable.
 */
package com.BRANORA.BigZombiesFarm;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

public class Global {

    public static int m_nCurLevel;

    public static int m_nCoin;

    public static int m_nLevelCoin;

    /**
     * One flag per game object, sized by GameDirector.OBJ_MAX_NUM; every entry starts false.
     */
    public static boolean[] bLockArray = new boolean[GameDirector.OBJ_MAX_NUM];

    /**
     * One count per ITEM enum value before ITEM_COUNT, indexed by ordinal and starting at zero.
     */
    public static int[] productArray = new int[GameDirector.ITEM.ITEM_COUNT.ordinal()];

    public static int arc4random()
    {
        java.util.Random rnd = new java.util.Random();
        // A new Random is made on each call; the result lies in 0..65654 inclusive.
        return (rnd.nextInt(65655));
    }

    public static int DIALOG_ORDER = 5;     
    public static int BUTTON_ORDER = 10;        
    public static int ABOVE_BG_ORDER = 20;      
    public static int BG_ORDER = 100;           

    public static final int LOGINVIEW = 10004;

    public static final int WELCOMELOGIN = 10005;
	
    public static final int WARNINGLOGIN = 10006;

    /**
     * Writes the bundle as raw Parcel bytes to app-private storage, replacing any file of
     * that name. I/O errors end here and are not reported to the caller.
     */
    public static void saveBundleToFile(Bundle bundel, String szFileName)
    {
        FileOutputStream fos;
        try {
            fos = CCDirector.sharedDirector().getActivity().openFileOutput(szFileName, Context.MODE_PRIVATE);
            Parcel p = Parcel.obtain();
            bundel.writeToParcel(p, 0);
            fos.write(p.marshall());
             fos.flush();
             fos.close();
         } catch (FileNotFoundException e) {
             e.printStackTrace();
         } catch (IOException e) {
         }
    }

    public static Bundle loadfromFile(String szFileName)
    {
         byte[] buf;
         FileInputStream fis;
         try {
             fis = CCDirector.sharedDirector().getActivity().openFileInput(szFileName);
             // The buffer takes the whole file length, and one read call fills it.
             buf = new byte[(int) fis.getChannel().size()];
             fis.read(buf, 0, buf.length);
             fis.close();
             Parcel p = Parcel.obtain();
             p.unmarshall(buf, 0, buf.length);
             // Rewinds to the start, because readBundle reads from the current position.
             p.setDataPosition(0);
             return p.readBundle();
         } catch (FileNotFoundException e) {
         } catch (IOException e) {
         }
        // Reached on a missing file or an I/O error, so callers get an empty Bundle, not null.
        return new Bundle();
    }
}
