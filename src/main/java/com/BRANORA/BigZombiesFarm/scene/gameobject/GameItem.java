/*
 * Holds the countdown for one produced good: an id, the full time limit and the remaining seconds.
 * tick takes one second off per call, while countTime and countMachineTime take off larger amounts
 * read from the activity's preferences. The formatting methods turn remaining or given seconds
 * into display text, and save and load copy the three numbers to and from a Bundle.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.BRANORA.BigZombiesFarm.ZombieFarm3;

import java.util.Locale;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class GameItem {
	public int m_id;
	public int m_nTimeLimit;
	public int m_nCurTime;

	public CCSprite m_sprite;

	/**
	 * m_nCurTime is left at Java's default of 0 until load sets it.
	 */
	public GameItem() {
		m_id = -1;
		m_nTimeLimit = -1;
		m_sprite = null;
	}

	public GameItem(final int id, final int nTimeLimit) {
		m_id = id;
		m_nTimeLimit = nTimeLimit;
		m_nCurTime = nTimeLimit;
	}

	public GameItem(final GameItem item) {
		m_id = item.m_id;
		m_nTimeLimit = item.m_nTimeLimit;
		m_nCurTime = item.m_nCurTime;
		m_sprite = item.m_sprite;
	}

	public void countTime() {
		SharedPreferences pref = ((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref();
		int time = pref.getInt("time", 0);
		m_nCurTime -= time;
	}

	public void countMachineTime() {
		SharedPreferences pref = ((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref();
		int time = pref.getInt("machineTime", 0);
		m_nCurTime -= time;
		
		// Any time left over is written back: remaining 30 with machineTime 50 gives -20 and
		// stores 20 under machineTime.
		if(m_nCurTime < 0) {
			SharedPreferences.Editor edit = pref.edit();
			edit.putInt("machineTime", -m_nCurTime);
			edit.commit();
		}
	}
	
	public boolean tick() {
		boolean bFinish = false;

		// Stops at -1: from 1 it goes to 0, then to -1, and each later call returns true without
		// lowering it further.
		if (m_nCurTime < 0) {
			bFinish = true;
		} else {
			// 1초씩 줄인다.
			--m_nCurTime;
		}
		return bFinish;

	}

	public int getRemainTime() {
		return m_nCurTime;
	}

	public String getRemainTimeString() {
		int day, hour, min, sec;
		// Shows only the two largest units: 90061 gives 1Day 1Hr and 3725 gives 1Hr 2Min. Negative
		// values fall through to the seconds form.
		if (m_nCurTime >= 86400) {
			day = m_nCurTime / 86400;
			hour = (m_nCurTime / 3600) % 24;
			return String.format(Locale.ENGLISH, "%dDay %dHr", day, hour);
		}
		if (m_nCurTime >= 3600) {
			hour = m_nCurTime / 3600;
			min = (m_nCurTime / 60) % 60;
			return String.format(Locale.ENGLISH, "%dHr %dMin", hour, min);
		}
		if (m_nCurTime >= 60) {
			min = m_nCurTime / 60;
			sec = m_nCurTime % 60;
			return String.format(Locale.ENGLISH, "%dMin %dSec", min, sec);
		}
		return String.format(Locale.ENGLISH, "%dSec", m_nCurTime);
	}

	public int getTotalTime() {
		return m_nTimeLimit;
	}

	public static String getTimeString(final int nTime) {
		if (nTime >= 86400) {
			// Drops a lower unit when it is zero, and never shows seconds at an hour or more: 7200
			// gives 2Hour and 3661 gives 1Hour 1Min.
			if ((nTime / 3600) % 24 > 0)
				return String.format(Locale.ENGLISH, "%dDay %dHour", nTime / 86400,
						(nTime / 3600) % 24);
			else
				return String.format(Locale.ENGLISH, "%dDay", nTime / 86400);
		}
		if (nTime >= 3600) {
			if ((nTime / 60) % 60 > 0)
				return String.format(Locale.ENGLISH, "%dHour %dMin", nTime / 3600,
						(nTime / 60) % 60);
			else
				return String.format(Locale.ENGLISH, "%dHour", nTime / 3600);
		}
		if (nTime >= 60) {
			if ((nTime) % 60 > 0)
				return String.format(Locale.ENGLISH, "%dMin %dSec", nTime / 60,
						(nTime) % 60);
			else
				return String.format(Locale.ENGLISH, "%dMin", nTime / 60);
		}
		return String.format(Locale.ENGLISH, "%dSec", nTime);
	}

	private String getInvadeTimeString() {
		int hour, min, sec;
		// Clock form with two-digit fields, for example 3725 gives 01:02:05.
		if (m_nCurTime >= 3600) {
			hour = m_nCurTime / 3600;
			min = (m_nCurTime / 60) % 60;
			sec = (m_nCurTime) % 60;
			return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, min, sec);
		}
		if (m_nCurTime >= 60) {
			min = m_nCurTime / 60;

			sec = m_nCurTime % 60;
			return String.format(Locale.ENGLISH, "00:%02d:%02d", min, sec);
		}
		return String.format(Locale.ENGLISH, "00:00:%02d", m_nCurTime);
	}

	// 파일로 백업, 생성
	public Bundle save() {
		Bundle dict = new Bundle();
		dict.putInt("id", m_id);
		dict.putInt("timeLimit", m_nTimeLimit);
		dict.putInt("timeCurrent", m_nCurTime);
		return dict;
	}

	public void load(Bundle dic) {
		m_id = dic.getInt("id");
		m_nTimeLimit = dic.getInt("timeLimit");
		m_nCurTime = dic.getInt("timeCurrent");
	}
}
