/*
 * Keeps the scene's game objects in one list plus a grid recording which non-plain object covers
 * each logical tile. Objects are made by GameDirector, attached to a node and appended, and
 * newObject, notifyChangePosition and removeObject each rebuild the grid, so isPuttable and
 * getObject(x, y) see current occupancy. tick and countTime are forwarded to every object in list
 * order. Going to background writes coins, level, item locks and counts to the activity's
 * preferences and serializes the objects; coming to foreground clears and reloads them, then
 * replays the elapsed seconds through countTime while isLoading is true.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.PosUtil;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;
import com.BRANORA.BigZombiesFarm.productview.Pair;
import com.BRANORA.BigZombiesFarm.scene.GroundView;

import java.util.ArrayList;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

public class ObjectManager
{
	/**
	 * Insertion order matters: touch lookup returns the first match, and in the grid rebuild later
	 * objects overwrite earlier ones in overlapping cells.
	 */
	private ArrayList<GameObject> m_objects;
	
	/**
	 * Node that reloaded objects are attached to in onDidEnterForeground; null until
	 * setSpriteParent is called.
	 */
	private CCNode 	m_root;
	/**
	 * While null, both lifecycle handlers return at once, so nothing is saved or loaded.
	 */
	private GroundView m_parent;
	
	/**
	 * Indexed [y][x] in logical tiles; each cell holds the covering object or null.
	 */
	private GameObject	m_arrangeMap[][];
	
	public ObjectManager()
	{
		m_objects = new ArrayList<GameObject>();
		m_arrangeMap = new GameObject[PosUtil.MAX_LOGIC_Y][PosUtil.MAX_LOGIC_X];
	}
	
	/**
	 * True only while loadObjects replays elapsed time through countTime, letting callers of
	 * isLoading tell catch-up time from live time.
	 */
	private boolean m_isLoading;
	private static ObjectManager s_pSharedManager = null;
	/**
	 * Creates the single instance on the first call and returns that instance on every later call.
	 */
	public static ObjectManager sharedManager()
	{
		if (s_pSharedManager == null)
			s_pSharedManager = new ObjectManager();

		return s_pSharedManager;
	}
	public void setSpriteParent(CCNode parent)
	{
		m_root = parent;
	}
	public void setParent(GroundView parent)
	{
		m_parent = parent;
	}
	
	public boolean isLoading()
	{
		return m_isLoading;
	}

	/**
	 * The grid is rebuilt right away, using whatever frame the new object reports before any saved
	 * state is applied.
	 */
	public GameObject newObject(int id, CCNode parent) 
	{
		GameObject ret = GameDirector.newObject(id);
		parent.addChild(ret);
		m_objects.add(ret);
		rebuildObjectMap();
		return ret;
	}
	
	/**
	 * Two passes: a hit on any object's logical area wins over a sprite hit on an earlier object;
	 * null if neither pass matches.
	 */
	public GameObject getObject(MotionEvent event)
	{
		int i;
		
		GameObject obj;
		for (i = 0; i < m_objects.size(); i++)
		{
			obj = m_objects.get(i);
			if (obj.isLogicalTouched(event))
				return obj;
		}
		
		for (i = 0; i < m_objects.size(); i++)
		{
			obj = m_objects.get(i);
			if (obj.isTouched(event))
				return obj;			
		}
		
		return null;
	}
	private void sortZOrder(ArrayList<GameObject> vector) 
	{
	}
	
	/**
	 * First PlainObject in list order, or null when none exists.
	 */
	public PlainObject getPlain()
	{
		for (int i = 0; i < m_objects.size(); i++)
		{
			GameObject obj = m_objects.get(i);
			if (obj instanceof PlainObject)
			{
				return (PlainObject)obj;
			}			
		}
		return null;
	}
	
	// Marks every tile covered by a non-plain object in the 120x120 arrangement map
	private void rebuildObjectMap()
	{
		sortZOrder(m_objects);
		
		int i, j, x, y;		
		// Clears every cell, so objects that moved or were removed leave no stale entries.
		for (i = 0; i < PosUtil.MAX_LOGIC_Y; i++)
		{
			for (j = 0; j < PosUtil.MAX_LOGIC_X; j++)
			{
				m_arrangeMap[i][j] = null;				
			}
		}
		
		for (i = 0; i < m_objects.size(); i++)
		{
			GameObject obj = m_objects.get(i);
			if (!(obj instanceof PlainObject))
			{
				CGRect rt = obj.getFrame();
				// Snaps the sprite position to its frame origin before the frame is marked on the
				// grid.
				obj.setPosition(rt.origin);
				
				// Coordinates are truncated to int: a frame at (3.7, 4) sized 2x2 marks x 3..4 and
				// y 4..5.
				for (y = (int)rt.origin.y; y < (int)rt.origin.y + (int)rt.size.height; y++)
					for (x = (int)rt.origin.x; x < (int)rt.origin.x + (int)rt.size.width; x++)
					{
						// Cells with a negative coordinate are skipped, so a frame hanging off the
						// top-left edge marks only its in-grid part.
						if ( x >=0 && y >= 0)
							m_arrangeMap[y][x] = obj;
					}
				
			}			
		}
	}
	
	/**
	 * Cells already held by obj count as free, so an object can be re-placed over its own
	 * footprint; rt is expected to lie inside the grid, since cells are read directly.
	 */
	public boolean isPuttable(CGRect rt, GameObject obj)
	{
		int x, y;
		for (y = (int)rt.origin.y; y < (int)rt.origin.y + (int)rt.size.height; y++)
			for (x = (int)rt.origin.x; x < (int)rt.origin.x + (int)rt.size.width; x++)
			{
				if (m_arrangeMap[y][x] != null && m_arrangeMap[y][x] != obj)
					return false;
			}			
		
		return true;
	}
	
	/**
	 * Call after moving an object so the grid and later isPuttable checks see its new cells.
	 */
	public void notifyChangePosition(GameObject obj)
	{
		obj.setPosition(obj.getFrame().origin, false);
		rebuildObjectMap();
	}
	
	/**
	 * Matches by identity, then detaches the object with cleanup before the grid is rebuilt
	 * without it.
	 */
	public void removeObject(GameObject object)
	{
		int i;
		for (i = 0; i < m_objects.size(); i++)
		{
			GameObject obj = m_objects.get(i);
			if (obj == object)
			{
				m_objects.remove(obj);
				object.removeFromParentAndCleanup(true);
				object = null;
			}
		}
		
		rebuildObjectMap();
	}
	
	public void tick()
	{
		int i;
		for (i = 0; i < m_objects.size(); i++)
		{
			GameObject obj = m_objects.get(i); 
			obj.tick();			
		}
	}
	
	public void countTime()
	{
		int i;
		for (i = 0; i < m_objects.size(); i++)
		{
			GameObject obj = m_objects.get(i); 
			obj.countTime();			
		}
	}
	
	public GameObject getObject(int x,int y)
	{
		// Out-of-range coordinates read as an empty cell instead of indexing the array.
		if(x < 0 || x >= PosUtil.MAX_LOGIC_X || y < 0 || y >= PosUtil.MAX_LOGIC_Y)
			return null;
		return m_arrangeMap[y][x];
	}

	/**
	 * Nothing is saved before the farm exists, so leaving during the splash keeps the saved game.
	 */
	public void onDidEnterBackground()
	{
		if (m_parent == null)
			return;
		m_parent.onEnteredBackground();
		// Preferences are written only after the ground view has handled the event.
		onGoingBackground();
	}
	private void onGoingBackground()
	{
		// Preferences come from the running ZombieFarm3 activity via the cocos2d director.
		SharedPreferences pref = ((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref();
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("initialcoin", Global.m_nCoin);	
		edit.putInt("currentlevelnum", Global.m_nCurLevel);
		edit.putInt("currentLevelCoin", Global.m_nLevelCoin);
		edit.putBoolean("itemlock", true);
		
		for (int i = 0; i < GameDirector.OBJ_MAX_NUM; i++)
		{
			// One flag per object id below OBJ_MAX_NUM, under keys itemlock0, itemlock1 and so on.
			edit.putBoolean(String.format("itemlock%d", i), Global.bLockArray[i]);
		}	
		// One count per ITEM constant ordered before ITEM_COUNT.
		for(int i=0; i<GameDirector.ITEM.ITEM_COUNT.ordinal(); i++)
			edit.putInt(String.format("itemCount%d", i), Global.productArray[i]);
			
		// The object file is written before the preference edits are committed.
		saveObjects("objects.plist");
		edit.commit();
	}
	/**
	 * Runs when the farm is built and when the game comes back after onStop. The objects are loaded
	 * first, since onEnteredForeground looks for the plain among them.
	 */
	public void onDidEnterForeground()
	{
		if (m_parent == null)
			return;
		String szFileName = "objects.plist";
		loadObjects(szFileName, m_root);
		m_parent.onEnteredForeground();
		m_parent.handleMessage(Global.WELCOMELOGIN);
	}
	private void loadObjects(String szFileName, CCNode parent)
	{
		// Clears even when the file is missing, which leaves the farm empty.
		clearAllObjects();
		Bundle dict = Global.loadfromFile(szFileName);
		if (dict == null)
			return;
		Bundle machines = dict.getBundle("machines");
		if (machines != null)
		{
			for (int i = 0; i < machines.size(); i++)
			{
				// Keys are list indices as written by saveObjects; absent entries are skipped.
				Bundle machineDict = machines.getBundle(String.valueOf(i));
				if (machineDict != null)
				{
					int id = machineDict.getInt("id");
					// newObject attaches the object and rebuilds the grid before load applies the
					// saved fields.
					newObject(id, parent).load(machineDict);
				}
			}		
			// Each load sets its object's position after newObject rebuilt the map.
			rebuildObjectMap();
			int lastTime = dict.getInt("lastTime");		
			
			m_isLoading = true;
			// Saved at tick 10000 and now at 75500 gives 65 seconds; a negative span is clamped to
			// 0.
			int nCount = (GroundView.GetTickCount() - lastTime) / 1000;
			SharedPreferences pref = ((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref();
			SharedPreferences.Editor edit = pref.edit();
			if (nCount < 0)
				nCount = 0;
			// Elapsed seconds are committed under both keys before countTime runs.
			edit.putInt("time", nCount);
			edit.putInt("machineTime", nCount);
			edit.commit();
			countTime();
			m_isLoading = false;
			// One normal tick after the flag is cleared.
			tick();
		}
	}
	
	public void saveObjects(String szFileName) 
	{
		// Starts from the file's existing bundle, so only "machines" and "lastTime" are replaced
		// and other keys survive.
		Bundle data = Global.loadfromFile(szFileName);
		if (data == null) 
		{
			data = new Bundle();
		}
		Bundle array = new Bundle();

		for (int i = 0; i < m_objects.size(); i++)
		{
			GameObject obj = m_objects.get(i);
			Bundle dict = obj.save();
			array.putBundle(String.valueOf(i), dict);
		}
		data.putBundle("machines", array);
		// In GetTickCount units; loadObjects divides the difference by 1000 to get seconds.
		data.putInt("lastTime", GroundView.GetTickCount());
		Global.saveBundleToFile(data, szFileName);
	}
	
	private void clearAllObjects()
	{
		// Removes index 0 until the list is empty; the grid is not rebuilt here.
		while (m_objects.size() > 0)
		{
			GameObject obj = m_objects.get(0);			
			obj.removeFromParentAndCleanup(true);
			m_objects.remove(obj);
		}		
	}
	
	public ArrayList<Pair> getFarmRects()
	{
		ArrayList<Pair> farmRects = new ArrayList<Pair>();
		
		for (int i = 0; i < m_objects.size(); i++)
		{
			GameObject obj = m_objects.get(i);
			if(GameDirector.isFarmField(obj.m_id))
			{
				farmRects.add(new Pair(obj.boundingBoxDisplay(), obj));
			}
		}
		return farmRects;
	}
	
	/**
	 * One list per object with this id; each is cast to StockFarm, so objID must be a stock farm
	 * id.
	 */
	public ArrayList<ArrayList<Pair> > getAnimalRects(int objID)
	{
		ArrayList<ArrayList<Pair> > animalRects = new ArrayList<ArrayList<Pair> >();
		
		for (int i = 0; i < m_objects.size(); i++)
		{
			GameObject obj = m_objects.get(i);
			if(obj.m_id == objID)
			{
				StockFarm farm = (StockFarm)obj;
				animalRects.add(farm.getAnimalRects());
			}
		}
		return animalRects;
	}
}
