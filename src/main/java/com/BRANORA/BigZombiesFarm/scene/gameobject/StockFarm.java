/*
 * A farm building that holds animals as child sprites of its own node. addAnimal checks that the
 * animal fits this farm, that coins suffice and that there is room before charging, and
 * addNoBugetAnimal attaches the animal and places it at random. tick and countTime go only to the
 * animals. save and load nest animal bundles under "animals", keyed by index. getAnimalRects and
 * the touch form of setColor map touches onto single animals.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import android.os.Bundle;
import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.PosUtil;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.productview.Pair;
import com.BRANORA.BigZombiesFarm.scene.GroundView;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class StockFarm extends GameObject 
{
	public StockFarm(int id, String szImageFileName) 
	{
		super(id, szImageFileName);
		
		m_animals = new ArrayList<Animal>();
	}
	
	/**
	 * Animal batch "cow" fits only a farm whose batch is "cow_farm". Coins must exceed the price,
	 * so 100 coins cannot buy a 100-coin animal. Only a full farm (five animals) shows
	 * ANIMALTOAST; a mismatch or a lack of coins does nothing.
	 */
	public void addAnimal(Animal animal) 
	{
		GameDirector.OBJECT_INFO animal_info=GameDirector.getObjInfo(animal.m_id);
		GameDirector.OBJECT_INFO stock_info=GameDirector.getObjInfo(m_id);
		String farmBatchName = String.format("%s_farm", animal_info.batch_name);
		if(farmBatchName.equals(stock_info.batch_name))
		{
			if (Global.m_nCoin > animal_info.price) 
			{
				if (m_animals.size() < 5) 
				{
					Global.m_nCoin -= animal_info.price;
					
					addNoBugetAnimal(animal);
				} 
				else 
				{
					GroundView.groundView.handleMessage(Setting.ANIMALTOAST);
				}
			} 
		}
	}
	
	/**
	 * Charges nothing; reached from addAnimal after payment and from load.
	 */
	private void addNoBugetAnimal(Animal animal)
	{		
		m_animals.add(animal);
		
		animal.setMaster(this);
		addChild(animal);
		// Centered first, then moved by setRandomPosition.
		animal.setPosition(CGPoint.ccp(getContentSize().width/2.0f, getContentSize().height/2.0f));
		setRandomPosition(animal);
	}
	
	@Override
	public void countTime()
	{
		int i;
		for (i = 0; i < m_animals.size(); i++)
		{
			Animal animal = m_animals.get(i); 
			animal.countTime();			
		}
	}
	
	@Override
	public void tick()
	{
		int i;
		for (i = 0; i < m_animals.size(); i++) 
		{
			Animal animal = m_animals.get(i);
			animal.tick();
		}
	}	
	
	/**
	 * Scales each box by the farm's scale and converts its origin to world space before pairing it
	 * with the animal.
	 */
	public ArrayList<Pair> getAnimalRects()
	{
		ArrayList<Pair> rects = new ArrayList<Pair>();
		for (int i = 0; i < m_animals.size(); i++)
		{
			Animal animal = m_animals.get(i);
			CGRect rt = animal.getBoundingBox();
			rt.size.width *=getScale();
		    rt.size.height *= getScale();
		    
		    rt.origin = convertToWorldSpace(rt.origin.x, rt.origin.y);
			rects.add(new Pair(rt, animal));
		}		
		return rects;
	}
	
	@Override
	public CCNode setColor(MotionEvent event, ccColor3B color)
	{
		CCSprite sprite = this;
		if(event == null)
		{
			// A null event tints every animal and the farm and returns the farm.
			for (int i = 0; i < m_animals.size(); i++)
			{
				
				Animal animal = m_animals.get(i);
				animal.setColor(color);
			}
			// Calls the single-argument setColor, not this override.
			setColor(color);
			return sprite;
		}
		
		// The touch is converted into farm space, and the first animal whose box contains it is
		// tinted and returned.
		for(int i = 0; i < m_animals.size(); i++)
		{
			Animal animal = m_animals.get(i);
			CGRect rect = animal.getBoundingBox();
			
			CGPoint pt = convertTouchToNodeSpace(event);
			if (CGRect.containsPoint(rect, pt)) 
			{
				animal.setColor(color);
				sprite = animal;
				break;
			}		
		}
		// the farm itself is tinted only when no animal was touched
		if (sprite == this)
			setColor(color);
		return sprite;
	}	
	
	/**
	 * Returns true on the first ready animal; false for an empty farm.
	 */
	public boolean isOneReady()
	{
		for (int i = 0; i < m_animals.size(); i++) 
		{
			Animal animal = m_animals.get(i);
			if (animal.isReady()) 
			{				
				return true;
			}
		}
		return false;
	}
	
	private void setRandomPosition(Animal animal) 
	{		
		CGSize size = getContentSize();
		
		animal.setPosition(CGPoint.ccp(getContentSize().width/2.0f, getContentSize().height/2.0f));

		// With width 240 the offset is 60 and the random part 0..99, so x lands in 60..159; y
		// works the same with height.
		int x = Global.arc4random()%(int)(size.width/2.4f);
		int y = Global.arc4random()%(int)(size.height/2.4f);
		animal.setPosition(CGPoint.ccpAdd(CGPoint.ccp(getContentSize().width/4.0f, getContentSize().height/4.0f),CGPoint.ccp(x, y)));

		// Sets the farm's own z order one below the value from getAboveObjectZOrder.
		setZOrder(PosUtil.getAboveObjectZOrder()-1);
	}
	
	@Override
	public Bundle save()
	{
		Bundle dict = super.save();

		Bundle arrayAnimals = new Bundle();
		
		// Animals whose save returns null are left out of the bundle.
		for (int i = 0; i < m_animals.size(); i++) 
		{
			Animal animal = m_animals.get(i);
			Bundle animalDict = animal.save();
			if (animalDict != null) 
			{				
				arrayAnimals.putBundle(String.valueOf(i), animalDict);
			}
		}
		dict.putBundle("animals", arrayAnimals);

		return dict;
	}
	
	@Override
	public void load(Bundle dict)
	{
		// Existing animals are removed first so a reload does not duplicate them.
		clearAllObjects();
		
		super.load(dict);
		
		Bundle arrayAnimals = dict.getBundle("animals");
		
		if (arrayAnimals != null) 
		{
			for (int i = 0; i < arrayAnimals.size(); i++) 
			{
				Bundle animalDict = arrayAnimals.getBundle(String.valueOf(i));

				if (animalDict != null) 
				{
					// Each animal is built from its saved "m_id", loaded, then added without a
					// charge; addNoBugetAnimal then gives it a new random position.
					Animal animal = GameDirector.newAnimal(animalDict.getInt("m_id"));               
					animal.load(animalDict);
					addNoBugetAnimal(animal);
				}
			}	
		}
	}
	/**
	 * Detaches each animal from the farm node with cleanup, then empties the list.
	 */
	private void clearAllObjects()
	{
		for (int i = 0; i < m_animals.size(); i++)
			m_animals.get(i).removeFromParentAndCleanup(true);
		m_animals.clear();
	}

	/**
	 * Owned by this farm and also children of its node; only addAnimal enforces the limit of five.
	 */
	private ArrayList<Animal> m_animals;
}
