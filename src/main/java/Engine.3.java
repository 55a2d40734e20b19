import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Engine
{
	GCanvas canvas;
	Role MainRole;
	Role[]GameEnemy;
	int GameEnemyLen;
	int EnemyLen;
	Role[]driveRole = new Role[0];
	public  boolean RoleIsDrive;
	public short eventIndex;
	public boolean isEvent;
	//血瓶、蓝瓶数量
	public short xuepingNum;
	public short lanpingNum;
	//每瓶的回复量
	public short addHpnum;
	public short addMpnum;
	//游戏模式
	public byte gameMode = 0;
	public short gameRank;//当前关卡
	public short temprage;
	public short temphp;
	//可连招标记
	public boolean canCombo = false;
	public byte showAttackKey;
	public byte showKeyTime;
	public byte comBoSuccess;
	//按键锁定状态，1表示锁定
	public byte[] keyLockStatus = new byte[14];
	public boolean EventCtrl;
	//检测是否在对白
	public boolean talkIsOpen;
	public byte payKeyIndex;
	static Vector EventTalk = new Vector();
	static Vector EventV = new Vector();
	byte stopGameRun;//GameRun停止的剩余帧数
	int keyEnterIsOk;
	int keyEnterTime;
	byte isTiShiYaopin1;//是否提示补血道具 0:未提示,1表示已提示
	byte isTiShiNuqi1;//是否提示补怒气道具 0:未提示,1表示已提示
	boolean enterReady;
	int enterReadyTime;
	
	short comboNumber;
	byte comboTime;	
	int lianxuqianOK;
	int lianxuqianTime;

	byte fangkuaiguoduIndex;
	
	//游戏运行的入口
	public void RunGame(Graphics g)
	{
		payKeyIndex = 0;
		//序章关卡保持满血满怒
		if(gameRank == 0){
			MainRole.hp = MainRole.maxhp;
			MainRole.rage = MainRole.maxrage;
		}
		Role.NaiJiuDown = false;
		// Clamped so that the EnemyLen == KOEnemyNum test in checkPassRank can still match when
		// more enemies are knocked out than were counted.
		if(Role.KOEnemyNum > EnemyLen)
		{
			Role.KOEnemyNum = EnemyLen;
		}
		if (stopGameRun == 0) {

			if (!talkIsOpen) {
				//hitAA期间暂停本帧的运行
				if (canvas.gameRole.hitAA > 0) {
					canvas.gameRole.hitAA--;
					return;
				}
				
				if (Message.pay4)
				{
					MainRole.rage = (short) Math.min(MainRole.rage, MainRole.maxrage);
				}
				
				ComboRun();
				MainRole.RunRole(g);

				// In mode 0, drive roles and enemies stop running while the main role is in state
				// 14. Other modes always run them.
				if(gameMode != 0 || MainRole.state != 14 && gameMode == 0)
				{
					//横向偏移超过25屏时拉回到第二屏
					if((Tools.setOffX/canvas.map.sceen_maxX) >= 25){
						// Wraps the scroll offset back into the second screen once it reaches 25
						// screen widths, keeping the remainder. For example, with sceen_maxX 240
						// and setOffX 6100, the new offset is 240 + 100 = 340. The main role and
						// every type-8 drive role are shifted the same way, so their positions
						// relative to the view do not change.
						Tools.setOffX  = canvas.map.sceen_maxX+Tools.setOffX%canvas.map.sceen_maxX;
						MainRole.x = Tools.setOffX;	
						for (int i = 0; i<driveRole.length; i++) {
							if(driveRole[i].type == 8){
								driveRole[i].x = canvas.map.sceen_maxX+driveRole[i].x%canvas.map.sceen_maxX;
							}
						} 
					}
					
					runDriveRole(g);
					canvas.gameRole.RunEnemy(g);
				}
				
				//关卡45首个敌人倒下后其余敌人一并倒下
				if (gameRank == 45 && GameEnemy[0].hp <= 0) {
					for (int i = 1; i < GameEnemy.length; i++) {
						if (GameEnemy[i].type > 0 && GameEnemy[i].type < 9 && GameEnemy[i].state != 0 && GameEnemy[i].hp > 0) {
							GameEnemy[i].hp = 0;
							GameEnemy[i].SetRoleState((byte) 13);
						}
					}
				}

			}

			drawShowKey();

			keyEnterRun();	
			RunEnterReadyTime();
			//药水判断
			runXueLanPing(); 

		} else {
			// While stopGameRun is above zero, the whole frame is skipped, including input timers
			// and potions.
			stopGameRun--;

		}
	}
	//连招战斗键:绘图
	public void drawShowKey()
	{
		if (gameRank == 0)
		{
			// Before event 26 of rank 0, the prompt is only drawn once key 7 or key 1 is locked.
			if((eventIndex < 26) && (keyLockStatus[7] != 1) && (keyLockStatus[1] != 1))
			{
				return;
			}
			
		}
		
		//按键贴图的裁剪区域
		short[][] keyclip = {
				{14,	13,	14,	14},
				{44,	0,	14,	13},
				{0,		13,	14,	14},
				{30,	0,	14,	13},
				{15,	0,	15,	13},
				{43,	13,	15,	14},
				{0,		0,	15,	13},
				{28,	13,	15,	13}
		};
		
		int keyX = MainRole.x + MainRole.w/ 2;
		// A role within 20 of MoveArea[2] gets its prompt moved 87 pixels down.
		int keyY = MainRole.y - MainRole.h - 8 + (MainRole.y - canvas.map.MoveArea[2] < 20 ? 87:0);
		if((eventIndex >= 35) && (eventIndex <= 38) && gameRank == 0)
		{
			showKeyTime = 0;

			showKeyTime = 0;
			showAttackKey = 0;
			comBoSuccess = 0;
		}

		if (showKeyTime > 2)
		{
			if(canCombo)
			{
				//临时两个参数
				byte keyIndexUp = 0;
				byte keyIndexDown = 1;

				//奇偶帧交替显示两种按键贴图
				if((GCanvas.gameTime&1) == 0)
				{
			   		byte keyIndex = 0;
			   		if((keyLockStatus[7] != 1) || (gameRank != 0))
			   		{
				   		keyIndex = (byte) (keyIndexUp * 2 + 1);
							
				   		Tools.addObject(114,keyX - 12,keyY - 15,0, 0,22,22,3,(byte)0,1000);
				   		Tools.addObject(115,keyX - 12,keyY - 15,keyclip[keyIndex][0], keyclip[keyIndex][1], keyclip[keyIndex][2], keyclip[keyIndex][3],3,(byte)0,1000);
			   		}

					if((keyLockStatus[1] != 1) || (gameRank != 0))
			   		{
				   		keyIndex = (byte) (keyIndexDown * 2 + 1);
						
				   		Tools.addObject(114,keyX + 12,keyY - 15,0, 0,22,22,3,(byte)0,1000);
				   		Tools.addObject(115,keyX + 12,keyY - 15,keyclip[keyIndex][0], keyclip[keyIndex][1], keyclip[keyIndex][2], keyclip[keyIndex][3],3,(byte)0,1000);
			   		}
				}
				else
				{							
					byte keyIndex = 0;//这个决定显示哪个按键的贴图
					if((keyLockStatus[7] != 1) || (gameRank != 0))
					{
						keyIndex = (byte) (keyIndexUp << 1);

						Tools.addObject(114,keyX - 12,keyY - 15,0, 22,22,22,3,(byte)0,1000);
						Tools.addObject(115,keyX - 12,keyY - 15,keyclip[keyIndex][0], keyclip[keyIndex][1], keyclip[keyIndex][2], keyclip[keyIndex][3],3,(byte)0,1000);
					}
					
					if((keyLockStatus[1] != 1) || (gameRank != 0))
					{
						keyIndex = (byte) (keyIndexDown << 1);

						Tools.addObject(114,keyX + 12,keyY - 15,0, 22,22,22,3,(byte)0,1000);
						Tools.addObject(115,keyX + 12,keyY - 15,keyclip[keyIndex][0], keyclip[keyIndex][1], keyclip[keyIndex][2], keyclip[keyIndex][3],3,(byte)0,1000);
					}
				}
			}
			//连招提示
			if(eventIndex == 22)
			{
				if((GCanvas.gameTime % 3) != 0){

					Tools.addObject((byte) 4, "按指示方向键发动连招！", Tools.setOffX+56, Tools.setOffY+266,20, 0, 1000);
					Tools.addObject((byte) 4, "按指示方向键发动连招！", Tools.setOffX+55, Tools.setOffY+265,20, 0xffff00, 1000);
				}
			}
			if(eventIndex == 17)
			{
				if((GCanvas.gameTime % 3) != 0){
					Tools.addObject((byte) 4, "按指示方向键发动连招！", Tools.setOffX+56, Tools.setOffY+266,20, 0, 1000);
					Tools.addObject((byte) 4, "按指示方向键发动连招！", Tools.setOffX+55, Tools.setOffY+265,20, 0xffff00, 1000);
				}
			}
		}
			
		// During tutorial events 19 to 27 of rank 0, the timer is frozen so the prompt stays on
		// screen.
		if (showKeyTime > 0 && (gameRank != 0 || eventIndex != 19 && eventIndex != 20 && eventIndex != 21 && eventIndex != 22 && eventIndex != 23 && eventIndex != 24 && eventIndex != 25 && eventIndex != 26 && eventIndex != 27))
		{
			showKeyTime--;
		}
		
		if(showKeyTime == 0)
		{
			showKeyTime = 0;
			showAttackKey = 0;//是否显示攻击键
			comBoSuccess = 0;
		}
	}
	public void keyEnterFree()
	{
		keyEnterIsOk = 0;
		keyEnterTime = 0;
		MainRole.SetRoleState((byte) 1);
	}
	
	public  void drawShadow(int x,int y,int drawlvl)
	{
		Tools.addObject(148, x, y, 20, (byte) 0, drawlvl);
	}

	//有关药水的逻辑
	public  void runXueLanPing()
	{
		if(RoleIsDrive && gameMode == 0){return;}
		// The check starts below half of maxhp, so with maxhp 1000 it applies from hp 499.
		if (MainRole.hp < MainRole.maxhp * 50 / 100) {
			//没有血瓶且未处于死亡状态时提示一次
			if(isTiShiYaopin1==0&&xuepingNum ==0&&MainRole.state!=13){
				isTiShiYaopin1 = 1;
				// Returns without drinking, so the refill happens on a later frame. The prompt is
				// only given once, because isTiShiYaopin1 stays 1.
				GCanvas.gameStatus = 5;
				return;
			}
			if(xuepingNum>0){
	// Drinks as many bottles as needed in a single frame. For example, with maxhp 1000, hp 300 and
	// addHpnum 300, three bottles give 600, 900 and then 1000 after the clamp.
	while(MainRole.hp<MainRole.maxhp&&xuepingNum>0){
		xuepingNum--;
		MainRole.hp += addHpnum;
		MainRole.hp =(short) Math.min(MainRole.maxhp, MainRole.hp);
		}
		canvas.effect.addEffectV((short)29,(short)( MainRole.x-Tools.setOffX-20),(short)( MainRole.y-35-Tools.setOffY),(short)0,(short)3,(short)MainRole.y);
		}else{
			// Death is only triggered when there are no bottles, and DeadEff keeps it from being
			// set more than once.
			if(MainRole.hp<0&&canvas.DeadEff == 0&&xuepingNum ==0){
				MainRole.SetRoleState((byte)13);
				canvas.DeadEff = 1;
			}
		}
		}
	
		// A fixed rage threshold, unlike the hp check, which uses a percentage.
		if(MainRole.rage<=210){
			if(isTiShiNuqi1==0&&lanpingNum ==0){
				isTiShiNuqi1 = 1;
				//蓝量报警
				if(!Message.pay4){
					GCanvas.setST((byte) 6);
				}				
			}
			if(lanpingNum>0){
// Same bulk refill as hp: bottles are used until rage is full or none are left.
while(MainRole.rage<MainRole.maxrage&&lanpingNum>0){
	lanpingNum--;
	MainRole.rage += addMpnum;
	MainRole.rage =(short) Math.min(MainRole.maxrage, MainRole.rage);
}
canvas.effect.addEffectV((short)29,(short)( MainRole.x-Tools.setOffX-20),(short)( MainRole.y-35-Tools.setOffY),(short)0,(short)4,(short)MainRole.y);

}
		}

	}

	public  void RunEnterReadyTime()
	{
		// Counts down and then sets enterReady. This method never clears it again.
		if (!enterReady)
		{
			if (enterReadyTime > 0)
			{
				enterReadyTime--;
			
			} else
			{
				enterReady = true;
			}
		}
	}
	public  void ComboRun()
	{
		if(comboNumber > 0)
		{
			// comboNumber is only cleared on the frame after comboTime has counted down to 0.
			if (comboTime == 0)
			{
				comboNumber = 0;
			}
			else if(comboTime > 0)
			{
				comboTime --;
			}
		}
	}

	public  void addCombo() {
		comboNumber++;
		// At 100 hits or more, the chain window shrinks from 25 frames to 10.
		if (comboNumber >= 100) {
			comboTime = 10;
		} 
		else {
			comboTime = 25;
		}

	}
	public  void keyEnterRun() 
	{
		if (keyEnterIsOk == 1) {
			if (keyEnterTime > 0) {
				keyEnterTime--;
			} else {
				keyEnterIsOk = 0;
				keyEnterTime = 0;
				if (MainRole.state == 3)
				{
					MainRole.SetRoleState((byte) 1);
				}
			}
		}
		if(lianxuqianOK!=0){
			if(lianxuqianTime>0){
				lianxuqianTime--;	
			}else {
					lianxuqianOK = 0;
			}
		}
		
		//显示用的血量、怒气逐步追上实际值
		if(temphp > MainRole.hp){
			// The displayed value only moves down, 2 per frame, and snaps to the real value so it
			// never goes below it. A rise is not followed here.
			temphp -= 2;
			if(temphp<MainRole.hp){
				temphp = MainRole.hp;
			}	
		}
		if(temprage>MainRole.rage){
			temprage -= 2;
			if(temprage<MainRole.rage){
				temprage = MainRole.rage;
			}	
		}

	}
	public  void checkPassRank()
	{
		if (gameMode == 1 || gameMode == 2)
		{
			return;
		}
		// Starts from GameEnemyLen and subtracts every non-enemy (type 9 or above) and every slot
		// in state 0. The rank can only be passed when nothing is left.
		byte enemyAliveNum = (byte) GameEnemyLen;
		// Rank 60 is never passed here.
		if(gameRank == 60)
		{
			return;
		}
		for (int i = 0; i < GameEnemy.length; i++)
		{
			//非敌人类型不计入
			if (GameEnemy[i].type >= 9)
			{
				enemyAliveNum--;
			//状态为0的不计入
			} else if (GameEnemy[i].state == 0)
			{
				enemyAliveNum--;
			}
		}

		if (enemyAliveNum > 0)
		{
			return;
		}
		
		if((EnemyLen == Role.KOEnemyNum) && (!EventCtrl) && (!isEvent))
		{
			if((gameRank == 0) && (eventIndex < 72))
			{
				return;
			}
			//过关箭头
			if ((GCanvas.gameTime&1) == 0){
				Tools.addObject(78, Tools.setOffX + 176, Tools.setOffY + (canvas.map.MoveArea[2] + canvas.map.MoveArea[3]) / 2 ,24, (byte) 0, 50);
			}
			
			// Uses the top quarter of the role against an area whose top is 64 pixels above the
			// bottom of NextRankArea.
			if (Tools.hit(MainRole.x, MainRole.y,MainRole.w,MainRole.h / 4, 
					canvas.map.NextRankArea[0], (canvas.map.NextRankArea[1] + canvas.map.NextRankArea[3] - 64), 
					canvas.map.NextRankArea[2], canvas.map.NextRankArea[3])) {
				initPassEffect();
				gameRank++;
				
				//更新通关记录
				byte[] toRank = {1,6,13,22,33,46,0};
				// Only the first six entries of toRank are checked, so its trailing 0 is never
				// read.
				for (int i = 0; i < 6; i++)
				{
					if (gameRank == toRank[i])
					{
						canvas.RankState[i] = 1;
						break;
					}
				}
				
				if(Message.pay10){
					canvas.RankState[6] = 1;
				}
				
				if (gameRank > 100)
				{
					//跳过商店关卡
					byte[] shopRank = {4, 11, 17, 20, 26, 31, 39, 44, 50, 55, 59};
					for (int i = 0; i < 11; i++)
					{
						// Ranks above 100 follow a 60-rank cycle. For example, rank 103 gives (3 %
						// 60) + 1 = 4, which is a shop rank, so it moves on to 104.
						if (( gameRank - 100) % 60 + 1 == shopRank[i])
						{
							gameRank++;
							return;
						}
					}
					return;
				}
			}
		}
	}
	public  void initPassEffect()
	{
		fangkuaiguoduIndex = 0;
		GCanvas.gameStatus = 24;
	}
	public  void drawCombo(Graphics g)
	{
		
		// num stays 0 up to 10 hits, and the bonus line is only drawn above 10.
		byte num = 0;
		
		if(comboNumber > 10 && comboNumber <= 20){
			num = 5;
		}
		else if(comboNumber > 20 && comboNumber <= 30){
			num = 10;
		}
		else if(comboNumber > 30 && comboNumber <= 40){
			num = 15;
			
		}
		else if(comboNumber > 40 && comboNumber <= 50){
			num = 20;
			
		}
		else if(comboNumber > 50 && comboNumber <= 60){
			num = 25;
			
		}
		else if(comboNumber > 60 && comboNumber <= 70){

			num = 30;
		}
		
		else if(comboNumber > 70 && comboNumber <= 80){
			num = 50;
		}
		
		else if(comboNumber > 80 && comboNumber <= 90){
			num = 60;
		}
		
		else if(comboNumber > 90 && comboNumber <= 100){
			num = 80;
		}
		
		else if(comboNumber > 100){
			num = 100;
			
		}
		if(comboNumber>=1){			 
			if (comboTime > 0) {
				int[] numData = { 0, 0, 13, 14, 13, 0, 13, 14, 26, 0, 13, 14,
						39, 0, 13, 14, 52, 0, 13, 14, 65, 0, 13, 14,
						78, 0, 13, 14, 91, 0, 13, 14, 104, 0, 13, 14,
						117, 0, 13, 14
				};
				Tools.drawnum(117, comboNumber,
						Tools.setOffX + 40, Tools.setOffY + 65 + 7, numData, 0, 0, 20,500);		

				if(comboNumber < 100){
				// Frames 23 to 25 are the first frames after a hit, which swap the label clip to
				// make it flash.
				switch (comboTime) {
				case 23:
				case 25:
					Tools.addObject(35, Tools.setOffX + 55,
							72 + Tools.setOffY,0, 30, 40, 15, 20, (byte)0, 500);
					break;
				case 24:
					Tools.addObject(35, Tools.setOffX + 55,
							72 + Tools.setOffY,0, 15, 40, 15, 20, (byte)0, 500);
					break;
				default:
					Tools.addObject(35, Tools.setOffX + 55,
							72 + Tools.setOffY, 0, 0, 40, 15, 20, (byte)0, 500);
					break;
				}}
				else
				{
					switch (comboTime) {
					case 8:
					case 10:
						Tools.addObject(35, Tools.setOffX + 55,
								72 + Tools.setOffY,0, 15, 40, 15, 20, (byte)0, 500);
						break;
					case 9:
						Tools.addObject(35, Tools.setOffX + 55,
								72 + Tools.setOffY,0, 30, 40, 15, 20, (byte)0, 500);
						break;
					default:
						Tools.addObject(35, Tools.setOffX + 55,
								72 + Tools.setOffY, 0, 0, 40, 15, 20, (byte)0, 500);
						break;
				}}
				}
			
			if(comboNumber>10){
				
				if((GCanvas.gameTime % 4)!=0){
					int[] NumData = { 7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0, 7, 9, 35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9, 63, 0, 7, 9, 70, 0, 7, 9 };
					Tools.addObject(181, Tools.setOffX+21, Tools.setOffY+98,42, 14,41, 14, 20,(byte)0,500);
					Tools.addObject(137, Tools.setOffX + 65,Tools.setOffY+ 101,77, 0,7, 9, 20, (byte)0,500);
					Tools.drawnum(137, num,Tools.setOffX + 87,Tools.setOffY+ 101,NumData, 0,0, 20,500);
					Tools.addObject(137, Tools.setOffX + 94,Tools.setOffY+ 101,84, 0,9, 9, 20, (byte)0,500);}			
				}
			//连击剩余时间条
			Tools.addObject(36, Tools.setOffX + 15,Tools.setOffY + 90, 20, (byte)0, 500);
			// The bar width is proportional to the time left in the current window. For example,
			// comboTime 12 out of 25 gives 71*12/25 = 34 pixels.
			Tools.addObject((byte) 1,  Tools.setOffX + 20,Tools.setOffY + 92 ,71*comboTime/(comboNumber >= 100 ? 10 : 25), 2, true,20, 0xf57f00,500);
		}
		}
		//封装的数字绘制方法
		public  byte drawimgNumber(byte type,int number,int x,int y,int LeftRight,int drawlvl){
			byte w = 0,h = 0;
			int count = 0;
			byte [] slipNum = new byte[10];
			int tempnumber = 0;
			
			//取正数绝对值
	         if(number>=0)
	         {
	        	 tempnumber = number;
	         }else {
	        	 tempnumber = -number;
			}
	         
			//按位拆分，低位在前
			while(count <= 9)
			{
				slipNum[count] = (byte) (tempnumber%10);
				tempnumber /= 10;
				count++;
				if(tempnumber==0)break;
			}
			int dx = x;
			int dy = y;
			int totalcount = count ;
			switch (type) {
			case 0:
				w = 13;h = 14;
				//dx为左
				dx -= count*w/2;
				dy -= h/2;
				
				while(count>0)
				{
					Tools.addObject(117,dx,dy,w*slipNum[count-1], 0,w,h,20,(byte)0,drawlvl);
					dx+=w;
					count--;
				}
				break;
			case 1:
				w = 19;h = 21;
				//dx为左
				dx -= count*w/2;
				dy -= h/2;
				while(count>0)
				{
					Tools.addObject(21,dx,dy,w*slipNum[count-1], 0,w,h,20,(byte)0,drawlvl);
					dx+=w;
					count--;
				}
				break;
			case 2:
				w = 14;h = 17;
				//dx为左
				dx -= count*w/2;
				dy -= h/2;
				while(count>0)
				{
					dx+=w;
					count--;
				}
				break;
			case 3:
				w = 7;h = 10;
				// Type 3 is left-aligned at x.
				dy -= h/2;
				while(count>0)
				{
					Tools.addObject(129,dx,dy,w*slipNum[count-1], 0,w,h, 20,(byte)0,drawlvl);
					dx+=w;
					count--;
				}
				break;
			}
			// Returns the number of digits, not the width in pixels.
			return (byte) totalcount;
		}
		public  void respondKey(){		
			MainRole.isLeft = MainRole.nextIsLeft ?1:0;
		}
		// 添加事件到EventV里，para2为对话索引
		public void addEventV(short type,short para1,short para2,short para3,short para4,short para5)
		{
			// Event record layout: type, then para1 to para5.
			short [] temp = new short[6];
			temp[0] = type;
			temp[1] = para1;
			temp[2] = para2;
			temp[3] = para3;
			temp[4] = para4;
			temp[5] = para5;
			EventV.addElement(temp);
		}
		// 添加特殊对白
		public  void addEventTalk(String charA,short head)
		{
			// The index is taken before the add, so it equals the position of the new string,
			// which is stored in para2.
			short number = (short) EventTalk.size();
			EventTalk.addElement(charA);
			addEventV((short) 0, head, number, (short) 0, (short) 0, (short) 0);
		}
}
