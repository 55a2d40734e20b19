import java.util.Vector;

/**
 * Holds the scene state (roles, camera flags, combo and key locks) and runs the story script one
 * step per call of EventRun. The prologue needs at least 13 GameEnemy slots, because it addresses
 * slot 12.
 */
public final class Engine {
    
    /*引用画布*/
    GCanvas canvas;
    
    /*主角色*/
    Role MainRole;
    
    /*怪物*/
    Role GameEnemy[];
    
    /*骑乘角色*/
    Role driveRole[] = new Role[0];
    
    /*骑乘角色集合*/
    Vector driveRoleArray=new Vector();
    
    /*是否骑乘*/
    public boolean RoleIsDrive;
    
    /*角色持有武器ID*/
    public static byte RoleWeaponID;
    
    /*事件索引*/
    public short eventIndex;
    
    /**
     * Per-step call counter for steps that poll over several calls, such as case 50 of rank 0 and
     * case 5 of rank 1. It is reset to 0 only when a step ends with break.
     */
    public short index;
        
    /*事件标志*/
    public boolean isEvent;    
    
        /*游戏模式*/
    public byte gameMode = 0;
    
    /*进展*/
    public short gameRank;
    
    /*可否连击*/
    public boolean canCombo;
    
    /*显示的攻击按键值*/
    public byte showAttackKey;
    
    /*显示按键的方向*/
    public byte ShowKeyDir;
    
    /*显示按键时间*/
    public byte showKeyTime;
    
    /*是否连击成功*/
    public byte comBoSuccess;
    
    /*锁定按键*/
    public byte[] keyLockStatus = new byte[14];
	
	/*女主属性值*/
	public short[] NvZhuProp = new short[3];
	
	/*是否处于事件中*/
	public boolean EventCtrl;
			
	/**
	 * Runs one pass of the scripted story for the current gameRank and eventIndex. A step that
	 * ends with break reaches the reset below, which clears isEvent and index. A step that ends
	 * with return skips that reset, so the same step runs again on the next call unless it moved
	 * eventIndex itself. Ranks and steps with no case here fall through to the reset and do
	 * nothing else.
	 */
	public void EventRun() {
		switch(gameRank) {
			case 0:										//序章
			switch(eventIndex) {
				case 0:									//恶棍闯入
					EventCtrl = true;
					GameEnemy[0].x=440; GameEnemy[0].y=111; GameEnemy[0].isLeft=0; GameEnemy[0].state=1; GameEnemy[0].hp = GameEnemy[0].maxhp=130;
					GameEnemy[1].x=450; GameEnemy[1].y=136; GameEnemy[1].isLeft=0; GameEnemy[1].state=1; GameEnemy[1].hp=GameEnemy[1].maxhp=130;
					GameEnemy[2].x=600; GameEnemy[2].y=136; GameEnemy[2].isLeft=1; GameEnemy[2].state=1; GameEnemy[2].hp=GameEnemy[2].maxhp=130;
					GameEnemy[3].x=600; GameEnemy[3].y=111; GameEnemy[3].isLeft=1; GameEnemy[3].state=1; GameEnemy[3].hp=GameEnemy[3].maxhp=130;
					addEventWait((short)1);
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("想不到这荒废的村子里，居然还藏有女人！", (short)10);
					break;
				case 2:
					EventCtrl = true;
					addEventTalk("你们想干嘛！你们再靠近，我可要叫了……", (short)9);
					break;
				case 3:
					EventCtrl = true;
					addEventTalk("喂！等等……老大说了，做为暴龙军团的小弟。", (short)11);
					break;
				case 4:									//恶棍们开始靠近
					EventCtrl = true;
					addEventTalk("一定要做一个高尚的小弟，一个纯粹的小弟，一个有道德的小弟，一个脱离了低级趣味的小弟，一个有益于军团的小弟！", (short)11);
					for(int i=0;i<4;i++){
						GameEnemy[i].Xmove=(short)(i<2?8:-8);
					}
					break;
				case 5:
					EventCtrl = true;
					addEventTalk("嘿嘿！我要女人！", (short)10);
					break;
				case 6:
					EventCtrl = true;
					addEventTalk("……太没追求了！", (short)11);
					break;
				case 7:									//恶棍们走到各自位置
					EventCtrl = true;
					int posX[] = new int[]{480,490,560,560};
					boolean allStop = true;
					for(int i=0;i<4;i++){
						// The side is decided by comparing each enemy's x with NvZhuProp[0].
						// Enemies on the near side walk toward their posX entry.
						boolean isLeft = GameEnemy[i].x > NvZhuProp[0];
						if(!isLeft && GameEnemy[i].x < posX[i] && GameEnemy[i].state!=2){
							GameEnemy[i].state = 2;
							GameEnemy[i].roleMove(8, 0);
							allStop = false;
						}else{
							GameEnemy[i].SetRoleState((byte)1);
						}
						if(isLeft && GameEnemy[i].x > posX[i] && GameEnemy[i].state!=2){
							GameEnemy[i].state = 2;
							allStop = false;
						}else{
							GameEnemy[i].SetRoleState((byte)1);
						}
					}
					// The scene moves on only once no enemy has set allStop to false. Until then
					// the return repeats this step.
					if(allStop){
						addEventWait((short)1);
					}else{
						return;
					}
					break;
				case 8:
					EventCtrl = true;
					addEventTalk("该死的，斯特鲁你个混球再不出来，晚上你就等着睡沙发吧！", (short)9);
					break;
				case 9:
					EventCtrl = true;
					MainRole.x = 300;
					addEventTalk("咦？这杀气……我预感我要倒霉了！", (short)10);
					break;
				case 10:								//恶棍转身
					GameEnemy[1].isLeft = 1;
					addEventWait((short)10);
					break;
				case 11:
					EventCtrl = true;
					addEventTalk("预感你妹啊！就在我们背后！", (short)11);
					break;
				case 12:								//镜头跟随主角
					EventCtrl = true;
					Map.followMainRoll = true;
					addEventWait((short)20);
					break;
				case 13:								//主角跑到指定位置
					EventCtrl = true;
					addEventRuntoXY((short)0, (short)420, (short)141);
					break;
				case 14:								//等待二士兵跑到恶棍身边后
					EventCtrl = true;
					GameEnemy[0].isLeft = 1;
					if(GameEnemy[2].y < 151){
						GameEnemy[2].Ymove = 8;
					}else{
						GameEnemy[2].Ymove = 0;
					}
					if(GameEnemy[3].y < 173){
						GameEnemy[3].Ymove = 8;
					}else{
						GameEnemy[3].Ymove = 0;
					}
					if(GameEnemy[2].x < GameEnemy[1].x + 8){
						GameEnemy[2].SetRoleState((byte)1);
					}else if(GameEnemy[2].state != 2){
						GameEnemy[2].SetRoleState((byte)2);
					}
					if(GameEnemy[3].x < GameEnemy[0].x + 8){
						GameEnemy[3].SetRoleState((byte)1);
					}else if(GameEnemy[3].state != 2){
						GameEnemy[3].SetRoleState((byte)2);
					}
					if(GameEnemy[2].x < GameEnemy[1].x + 8
					&& GameEnemy[3].x < GameEnemy[0].x + 8){
						// When both soldiers have reached their targets, the script jumps to the
						// support dialogue at 115. The return keeps this step polling until then.
						eventIndex = 115;
					}
					return;
				case 15:								//提示用5号键攻击
					EventCtrl = true;
					addEventTalk("#B５号键#A是攻击。", (short)0);
					break;
				case 16:								//小小的锁按键
					EventCtrl = true;
					LockKey(53);
					break;
				case 17:								//连续按5是连击
					EventCtrl = true;
					addEventTalk("连续按#B５号键#A这个是连击。", (short)0);
					break;
				case 18:								//小小的锁按键
					EventCtrl = true;
					LockKey(53);
					break;
				case 19:								//锁定按键
					EventCtrl = true;
					LockKey(50);
					keyLockStatus[4] = 1;
					addEventTalk("这个箭头是什么？", (short)9);
					break;
				case 20:								//这是自创招式！
					EventCtrl = true;
					addEventTalk("这是自创的招式！连续攻击三次再按2键或者上方向键即可释放攻击技#B幻影拳#A！", (short)0);
					break;
				case 21:								//等待
					EventCtrl = true;
					eventIndex++;
					return;
				case 22:								//接下来可连击了
					EventCtrl = true;
					canCombo = true;
					ShowKeyDir = 0;
					break;
				case 23:								//提示快速出刀
					if(MainRole.state==1 && MainRole.index>0){
						EventCtrl = true;
						addEventTalk("重击完了后我的快速出刀还能继续攻击哦！", (short)0);
					}else{
						return;
					}
					break;
				case 24:								//小小的锁按键
					EventCtrl = true;
					LockKey(53);
					break;
				case 25:								//小小的锁按键
					EventCtrl = true;
					LockKey(56);
					keyLockStatus[4] = 1;
					addEventTalk("这个箭头又是什么？", (short)9);
					break;
				case 26:								//提示火焰旋风腿
					EventCtrl = true;
					addEventTalk("幻影拳之后继续连击三次，按8或者下方向键即可释放最强招式#B火焰旋风腿#A。", (short)0);
					break;
				case 27:								//小小的解锁按键
					EventCtrl = true;
					canCombo = true;
					ShowKeyDir = 1;
					keyLockStatus[4] = 0;
					break;
				case 28:								//女主称赞
					MainRole.SetRoleState((byte)1);
					EventCtrl = true;
					addEventTalk("哇！亲爱的，帅呆了！", (short)9);
					break;
				case 29:								//主角回应！
					eventIndex = 29;
					EventCtrl = true;
					addEventTalk("那是当然，阿拉德大陆上最强的格斗之王就是我了！", (short)0);
					break;
				case 30:			//等待
					EventCtrl = true;
					eventIndex++;
					return;
				case 31:			//敌人进场
					short Enemy[][] = new short[][]{
					//x,y,方向,HP,x移动,状态
						{20,90,0,330,0,0},
						{20,230,0,330,0,0},
						{20,270,0,330,0,0},
						{50,210,0,330,0,0},
						{50,250,0,330,0,0},
						{290,190,1,330,-8,2},
						{290,230,1,330,-8,2},
						{290,270,1,330,-8,2},
						{260,210,1,330,-8,2},
						{260,250,1,330,-8,2}
					};
					for(int i=0;i<10;i++){
						// Table x is relative to the camera offset and table y is shifted up by
						// 104. For example, row {20,90,...} with setOffX 0 gives x=20, y=-14.
						GameEnemy[i].x=Tools.setOffX+Enemy[i][0];
						GameEnemy[i].y=Enemy[i][1]-104;
						GameEnemy[i].isLeft=Enemy[i][2];
						// nextIsLeft must agree with the direction column, which is 1 for the
						// group entering from the right.
						GameEnemy[i].nextIsLeft=Enemy[i][2]==1;
						GameEnemy[i].Xmove=Enemy[i][4];
						GameEnemy[i].hp=GameEnemy[i].maxhp=Enemy[i][3];
						GameEnemy[i].SetRoleState((byte)Enemy[i][5]);
					}
					EventCtrl = true;
					eventIndex++;
					break;
				case 32:									//等待
					EventCtrl = true;
					eventIndex++;
					return;
				case 33:
					EventCtrl = true;
					Role.DaoNaiJiu[1]=1;	//损坏刀
					eventIndex++;
					return;
				case 34:			//主角召唤毁灭之刃
					EventCtrl = true;
					addEventTalk("做为格斗之王，又怎么能少的了我身份的象征！出来吧，#B毁灭之刃#A！", (short)0);
					break;
				case 35:									//小小的锁
					EventCtrl = true;
					LockKey(49);
					eventIndex++;
					break;
				case 36:
					EventCtrl = true;
					break;
				case 37:
					EventCtrl = true;
					break;
				case 38:									//主角喊话
					if(GameEnemy[0].state==1 && MainRole.state==1){
						EventCtrl = true;
						addEventTalk("居然会有这么多人，尝尝我的怒火吧！#B佛怒红莲#A！", (short)0);
					}
					break;
				case 39:									//小小的锁
					EventCtrl = true;
					LockKey(35);
					eventIndex++;
					break;
				case 40:
					EventCtrl = true;
					break;
				case 41:
					EventCtrl = true;
					if(MainRole.state==1 && MainRole.index>0){
						addEventTalk("嘿，全都解决了。", (short)0);
					}
					break;
				case 42:									//女主回应
					EventCtrl = true;
					addEventTalk("别沾沾自喜了，不过是些小小弟而已……", (short)9);
					break;
				case 43:									//主角回应
					EventCtrl = true;
					addEventTalk("来再多也没用，哈哈，这个世界即将成为我的舞台！", (short)0);
					break;
				case 44:			//暴龙闪现
					EventCtrl = true;
					GameEnemy[12].x = 60;
					GameEnemy[12].y = 126;
					GameEnemy[12].state = 15;
					GameEnemy[12].isLeft = 0;
					GameEnemy[12].hp = GameEnemy[12].maxhp = 500;
					GameEnemy[12].Xmove = 15;
					eventIndex++;
					return;
				case 45:									//视野返回初始区域
					EventCtrl = true;
					// The camera pans left 20 per call until setOffX is 10 or less. For example,
					// from 170 it takes 8 calls, ending at 10.
					if(Tools.setOffX>10){
						Tools.setOffX-=20;
						return;
					}else{
						eventIndex++;
					}
					return;
				case 46:
					EventCtrl = true;
					addEventTalk("有我暴龙王的存在，你也敢号称格斗之王？", (short)8);
					break;
				case 47:
					EventCtrl = true;
					addEventTalk("笑话！让我先来陪你玩玩吧！", (short)8);
					break;
				case 48:
					EventCtrl = true;
					// The camera pans right 15 per call until the boss is within 80 of
					// NvZhuProp[0]. The state is set to 16 only when it is not already 16.
					if(GameEnemy[12].x+80 > NvZhuProp[0]){
						eventIndex++;
					}else{
						Tools.setOffX+=15;
						if(GameEnemy[12].state != 16){
							GameEnemy[12].SetRoleState((byte)16);
						}
					}
					return;
				case 49:
					EventCtrl = true;
					addEventTalk("啊！", (short)9);
					break;
				case 50:
					EventCtrl = true;
					// index goes up by one on each call. On even calls 0 and 4 the boss is put in
					// state 17 and NvZhuProp[1] is set to -100. On the odd call where index is 7,
					// the step advances. index is then 8 and stays there until a later step
					// breaks.
					if(index%2 == 0){
						if(index%4 == 0){
							NvZhuProp[1]=-100;
							GameEnemy[12].SetRoleState((byte)17);
						}
					}else{
						if(index > 6){
							eventIndex++;
						}
					}
					index++;
					return;
				case 51:
					EventCtrl = true;
					if(GameEnemy[12].x > Tools.setOffX + Map.screenWidth){
						GameEnemy[12].SetRoleState((byte)0);
						eventIndex++;
					}else{
						if(GameEnemy[12].state != 17){
							GameEnemy[12].SetRoleState((byte)17);
						}
					}
					return;
				case 52:
					EventCtrl = true;
					Map.followMainRoll = true;
					eventIndex++;
					return;
				case 53:
					EventCtrl = true;
					addEventTalk("#B赛丽亚#A！", (short)0);
					break;
				case 54:
					EventCtrl = true;
					// 55 has no case, so the script jumps straight to 56.
					eventIndex=56;
					return;
				case 56:
					EventCtrl = true;
					addEventTalk("哈哈哈哈，妹子，回去哥让你知道什么才是真功夫！", (short)8);
					break;
				case 57:
					EventCtrl = true;
					eventIndex++;
					return;
				case 58:			//跳晋级剧情
					EventCtrl = true;
					// Step 59, which ends the prologue, is passed over in favour of the chase
					// scene at 60.
					eventIndex=60;
					return;
				case 59:									//结束
					EventCtrl = false;
					break;
				
				case 60:									//惊叹
					EventCtrl = true;
					addEventTalk("该死！没想到他真正的目标会是赛利亚！必须立刻追上去，出来吧——#B烈焰战车#A！", (short)0);
					break;
				case 61:
					EventCtrl = true;
					LockKey(55);
					break;
				case 62:									//视野变化，镜头对准主角游历
					Map.followMainRoll = false;
					// Steps 63 and 64 are passed over, and the main role's walk at 65 starts.
					eventIndex=65;
					return;
				case 63:									//等待
					EventCtrl = true;
					eventIndex++;
					return;
				case 64:
					EventCtrl = true;
					addEventTalk("既然这个世界已经千疮百孔，就让我来将这一切混乱重归平静！", (short)0);
					Map.followMainRoll = false;
					break;
				case 65:			//主角游历
					EventCtrl = true;
					if(MainRole.x>Tools.setOffX+176){
						// Once the main role is more than 176 past the camera offset, the prologue
						// wrap-up at 70 runs. Steps 66 to 69 are not reached from here.
						eventIndex=70;
					}else if(MainRole.state != 2){
						MainRole.roleMove(15, 0);
					}
					return;
				case 66:			//被打支援事件
					EventCtrl = true;
					addEventTalk("为什么受伤的总是我！", (short)1);
					break;
				case 67:			//士兵进场
					EventCtrl = true;
					GameEnemy[10].Xmove = 10;
					GameEnemy[10].isLeft = 0;
					GameEnemy[10].SetRoleState((byte)2);
					eventIndex++;
					break;
				case 68:			//士兵离场
					EventCtrl = true;
					if(GameEnemy[10].x>=Tools.setOffX+176+15){
						GameEnemy[10].SetRoleState((byte)0);
						eventIndex++;
						return;
					}else{
						GameEnemy[10].Xmove = 10;
						if(GameEnemy[10].state != 2){
							GameEnemy[10].SetRoleState((byte)2);
						}
					}
					break;
				case 69:			//主角立誓
					EventCtrl = true;
					addEventTalk("暴龙王，我一定要把#B艾尔#A从你手里救出来的！从今天起我的名字叫做复仇之刃！", (short)0);
					break;
				case 70:			//跳晋级剧情
					gameRank++;
					Map.followMainRoll = true;
					gameMode = 1;
					RoleIsDrive = true;
					RoleWeaponID = 0;
					canvas.RankState[0] = 1;
					
					MainRole.w = 48;
					// Integer division keeps half the maximum. For example, a maximum of 75 gives
					// 37.
					Role.DaoNaiJiu[1] = (short)(Role.RoleDaoProp[1][2]/2);		//刀耐久恢复一半
					Role.DaoNaiJiu[2] = (short)(Role.RoleDaoProp[2][2]/2);		//刀耐久恢复一半
					Role.DaoNaiJiu[3] = Role.RoleDaoProp[3][2];					//刀耐久恢复满
					
					// A failed save is only printed, and the switch to state 16 below still
					// happens.
					try{
						canvas.writeDB();
					}catch(Exception e){
						e.printStackTrace();
					}
					GCanvas.setST((byte)16);
					break;
					
				case 104:								//敌人进场
					int Enemy1[][] = new int[][]{
					//x,y,方向,HP,x移动,状态
						{20,190,0,330,0,0},
						{20,230,0,330,0,0},
						{20,270,0,330,0,0},
						{50,210,0,330,0,0},
						{50,250,0,330,0,0},
						{290,190,1,330,-8,2},
						{290,230,1,330,-8,2},
						{290,270,1,330,-8,2},
						{260,210,1,330,-8,2},
						{260,250,1,330,-8,2}
					};
					// Enemy 5 starts at setOffX+290, so the right-hand group stops once it is at
					// or left of setOffX+175, 115 pixels into its walk. All five are then set idle
					// and the script jumps to 15.
					if(GameEnemy[5].x<=Tools.setOffX+Enemy1[5][0]-115){
						for(int i=5;i<10;i++){
							GameEnemy[i].SetRoleState((byte)1);
						}
						eventIndex = 15;
					}else{
						for(int i=0;i<10;i++){
							// Each enemy's state is reapplied only when it differs from the table,
							// so SetRoleState is not called again on every poll.
							if(GameEnemy[i].state != Enemy1[i][5]){
								GameEnemy[i].SetRoleState((byte)Enemy1[i][5]);
							}
						}
					}					
					return;
				case 115:			//支援事件
					EventCtrl = true;
					eventIndex++;
					return;
				case 116:			//支援事件
					EventCtrl = true;
					addEventWait((short)5);
					break;
				case 117:			//翻正面
					EventCtrl = true;
					MainRole.isLeft=1;
					addEventTalk("亲爱的，我这不是第一次登场嘛，好歹要注意一下形象，你可别生气。", (short)0);
					break;
				case 118:
					EventCtrl = true;
					addEventTalk("赶紧把这些烦人的家伙赶走。", (short)9);
					break;
				case 119:
					EventCtrl = true;
					addEventTalk("魔族越来越多，我们必须尽快返回村庄，把这里已经被占领的情况告诉村长！", (short)9);
					break;
				case 120:
					EventCtrl = true;
					addEventTalk("这忧郁的眼神！这矫捷的身手！这诡异的武器！", (short)10);
					break;
				case 121:
					EventCtrl = true;
					addEventTalk("难道他就是绰号格斗之王的斯特鲁？", (short)10);
					break;
				case 122:
					EventCtrl = true;
					addEventTalk("兄弟们，一起上，女人留给我！", (short)10);
					break;
				case 123:
					EventCtrl = true;
					addEventTalk("居然敢打我女人的主意，活得不耐烦了是吧？砍死你们！", (short)0);
					break;
				case 124:			//回到攻击教学
					// The support branch 115 to 124 ends by rejoining the attack tutorial at step
					// 15.
					eventIndex = 15;
					return;
				}
			break;
			
			case 1:										//第一话
			switch(eventIndex) {
				case 2:									//暴龙喊话
					EventCtrl = true;
					addEventTalk("哼！老实回家等着吧，等我玩腻了自然放她回来。", (short)8);
					break;
				case 3:									//暴龙驾车逃走
					for(int i=0;i<driveRole.length;i++){
						// This searches driveRole for the type 8 vehicle. With an empty driveRole
						// the loop does nothing, and only the main role's state is set.
						if(driveRole[i].type==8){		//找到战车
							if(driveRole[i].frameX >= Tools.setOffX+176){	//暴龙居然逃跑
								eventIndex++;
								return;
							}else{
								driveRole[i].Xmove=20;
								if(driveRole[i].state !=17){
									driveRole[i].SetRoleState((byte)17);
								}
							}
						}
					}
					// The state is set only if it is not already 15.
					if(MainRole.state != 15){	//原地暴走
						MainRole.SetRoleState((byte)15);
					}
					return;
				case 4:
					EventCtrl = true;
					addEventTalk("混蛋！", (short)0);
					break;
				case 5:
					// index starts at 0 after the last reset, so the level change happens on the
					// eleventh call. Until then the step only counts.
					if(++index>10){		//等待后进入下一关
						index = 0;
						canvas.engine.gameMode = 2;
						initPassEffect();
						Map.followMainRoll = false;
					}
					return;
				case 10:
					EventCtrl = true;
					addEventTalk("哼！不过如此，想要追上我，你还早的很呐！给我拦住他！", (short)8);
					break;
				case 11:
					EventCtrl = true;
					addEventTalk("是，老大！", (short)12);
					GameEnemy[GameEnemy.length-1].Xmove=20;
					break;
				case 12:
					// This step and the next ones address the last GameEnemy slot and the twelve
					// before it. They need GameEnemy.length of at least 13.
					int k = GameEnemy.length-1;
					if(GameEnemy[k].x< Tools.setOffX+176){
						if(GameEnemy[k].state != 17){
							GameEnemy[k].SetRoleState((byte)17);
						}
					}else{
						eventIndex++;
					}
					return;
				case 13:
					// This covers the three slots before the last one.
					for(int i=GameEnemy.length-4; i<GameEnemy.length-1; i++){
						GameEnemy[i].isLeft = 1;
					}
					Map.followMainRoll = true;
					MainRole.Xmove = 20;
					eventIndex++;
					return;
				case 14:									//继续向前
					if(MainRole.x<360){
						// Only enemies the main role has passed are switched from idle (1) to
						// state 13.
						for(int i=GameEnemy.length-13; i<GameEnemy.length-1; i++){
							if(MainRole.x>GameEnemy[i].x){			//当我超过一个敌人时
								if(GameEnemy[i].state==1){
									GameEnemy[i].SetRoleState((byte)13);
								}
							}
						}
						if(MainRole.state != 2){
							MainRole.SetRoleState((byte)2);
						}
					}else{
						MainRole.SetRoleState((byte)1);
						eventIndex++;
					}
					return;
				case 15:									//敌人停下,防守态势
					for(int i=GameEnemy.length-13; i<GameEnemy.length-1; i++){
						if(GameEnemy[i].state==1){
							GameEnemy[i].SetRoleState((byte)13);
						}
					}
					eventIndex++;
					return;
				case 16:
					if(MainRole.state!=14){
						MainRole.SetRoleState((byte)14);
						MainRole.index=0;
					}
					eventIndex++;
					return;
				case 17:
					if(MainRole.state!=14){
						addEventTalk("赛丽亚，等着我！", (short)0);
					}else{
						return;
					}
					break;
				case 18:
					EventCtrl = true;
					addEventTalk("既然这个世界已经千疮百孔，就让我来将这一切混乱重归平静！", (short)0);
					break;
				case 19:				//变换世界观
					// Effects and ride roles are cleared before the text screen, and driveRole is
					// replaced by an empty array so later length loops stay valid.
					Effect.EffectV.removeAllElements();
                    driveRole = new Role[0];
					driveRoleArray.removeAllElements();
					GCanvas.showTextArea("这个世界已经遭到严重的破坏，如果不阻止暴龙军团的恶行，人类必将被毁灭，美丽的阿拉德大陆也将不复存在！世界在等着你来拯救，立刻成为救世主，救回赛利亚！彻底毁灭暴龙军团吧！");
					// The script stays at 30 until systemEvent returns to 0.
					eventIndex = 30;
					return;
				case 20:
					addEventTalk("绝对要把赛利亚抢回来！", (short)0);
					break;
				case 21:
					addEventTalk("使用#B上#A、#B下#A键控制战车移动，#B右#A键#B极速飙车#A，加油冲吧！", (short)0);
					break;
				case 22:				//开始快乐耍战车吧！
					EventCtrl = false;
					break;
				case 30:			//等待系统事件结束
					EventCtrl = true;
					if(GCanvas.systemEvent == 0){
						eventIndex = 31;
					}
					return;
				case 31:				//发送请求
					// The request is sent only when pay11 is not already set. Either way the
					// script moves to 32 at once.
					if(!Message.pay11){
						canvas.msg.toSendState(11, (byte)26, (byte)23);
					}
					eventIndex++;
					return;
				case 32:			//等待回复结束晋级剧情
					// The script stays on this step until pay11 becomes true.
					if(Message.pay11){
						gameMode = 0;
						initPassEffect();
						EventCtrl = false;
					}else{
						return;
					}
					break;
			}
			break;
			
			case 4:										//第一抢
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("这……这些东西如果能为我所用，暴龙王什么的都将被我踩在脚下！", (short)0);
					break;
				case 1:
					if(Tools.setOffX<160){
						Tools.setOffX+=20;
					}else{
						eventIndex++;
					}
					return;
				case 2:
					isEvent = false;
					EventCtrl = false;
					GCanvas.lastStatus = 26;
					GCanvas.gameStatus = 14;
					break;		//结束
			}
			break;
			
			case 5:										//第二抢
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					if(Tools.setOffX<240){
						Tools.setOffX+=20;
						return;
					}else{
						addEventTalk("又来了个不知死活的东西……看来今天可以有肉吃了！", (short)7);
					}
					break;
				case 1:
					EventCtrl = true;
					if(Tools.setOffX<=10){
						addEventTalk("机械兽？真麻烦，就让你成为我拯救世界的第一个垫脚石吧！", (short)0);
					}else{
						return;
					}
					break;
				case 2:
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 6:										//子语音
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventasideTalk("#E我不接电话啊，因为我有病，我有什么病啊，我有神经病……#A");
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("谁在这时候打电话给我？喂喂？是谁？我很忙的！", (short)0);
					break;
				case 2:
					EventCtrl = true;
					addEventTalk("格斗之王，想不想听听你女人的叫声？", (short)8);
					break;
				case 3:
					EventCtrl = true;
					addEventTalk("亲爱的，赶紧来救我！啊~~别…别过来…不要摸这里~~~~那里也不行了！噢啊啊啊啊…", (short)9);
					break;
				case 4:
					EventCtrl = true;
					addEventTalk("啧啧，手感真不错…格斗之王，希望你能来得及赶上我跟你女人的这部好戏。", (short)8);
					break;
				case 5:
					EventCtrl = true;
					addEventTalk("赛丽亚……等我！", (short)0);
					break;
				case 6:
					isEvent = false;
					EventCtrl = false;
					break;
			}
			break;
			
			case 12:										//第三抢
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					if(Tools.setOffX<240){
						Tools.setOffX+=20;
						return;
					}else{
						addEventTalk("哔卟．．．敌人，消灭！", (short)7);
					}
					break;
				case 1:
					EventCtrl = true;
					if(Tools.setOffX<=10){
						addEventTalk("……又是这些家伙，能换个花样吗？休想阻挡我！", (short)0);
					}else{
						return;
					}
					break;
				case 2:
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 13:									//第四话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					RoleWeaponID = 0;
					addEventTalk("赛丽亚……不知道怎么样了！得抓紧时间！可惜这些武器弱暴了，还是换上强力的武器吧！", (short)0);
					break;
				case 1:
					EventCtrl = true;
					// On the first pass the weapon is set and a wait of 5 is queued. The return
					// keeps isEvent, and the next pass finds weapon 2 and breaks.
					if(RoleWeaponID != 2){
						RoleWeaponID = 2;
						addEventWait((short)5);
						return;
					}
					break;
				case 2:
					EventCtrl = true;
					if(MainRole.state!=3 && MainRole.state!=6){
						MainRole.SetRoleState((byte)3);
					}
					// State 3 is forced each call until canCombo is set. Then the key display is
					// cleared, comBoSuccess is set to 1 and state 6 starts.
					if(canCombo){
						showAttackKey = 0;
						showKeyTime = 0;
						comBoSuccess = 1;
						MainRole.SetRoleState((byte)6);
						eventIndex++;
					}
					return;
				case 3:
					EventCtrl = true;
					if(MainRole.state==1){
						addEventTalk("还是这样比较爽，如果能换成#B商城里的神器#A，那我就能秒杀这些烦人的家伙了！", (short)0);
					}else{
						return;
					}
					break;
				case 4:									//结束
					isEvent = false;
					EventCtrl = false;
					break;
			}
			break;
			
			case 17:									//第五话
			switch(eventIndex) {
				case 0:
					if(Tools.setOffX<320){
						Tools.setOffX+=20;
						return;
					}else{
						EventCtrl = true;
						addEventTalk("我的战车！我的神器！终于又见到你们了！", (short)0);
					}
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("曾经有个变身成神的机会放在我的面前，我没有好好珍惜，结果让我一路坎坷，一路心酸，如果再给我一次机会，我一定会选择装备神器！", (short)0);
					break;
				case 2:				//戏份结束
					isEvent = false;
					EventCtrl = false;
					GCanvas.lastStatus = 26;
					GCanvas.gameStatus = 14;
					break;
			}
			break;
			
			case 21:									//第六话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					if(Tools.setOffX<240){
						Tools.setOffX+=20;
						return;
					}else{
						addEventTalk("咦？这么快就追来了？我还没享受完呢，死胖子，给我挡住他！小美人~我们去#B戈壁密室#A再战三百回合！", (short)8);
					}
					break;
				case 1:
					EventCtrl = true;
					if(GameEnemy[12].state != 0){
						GameEnemy[12].isLeft = 0;
						GameEnemy[12].nextIsLeft = false;
						GameEnemy[12].Xmove = 8;
						// NvZhuProp[0] moves by the same 8 as the boss's Xmove on every call while
						// the boss has not reached state 0.
						NvZhuProp[0]+=8;
						NvZhuProp[2] = 0;
						if(GameEnemy[12].state != 2){
							GameEnemy[12].SetRoleState((byte)2);
						}
						// The boss is put in state 0 once it is 20 past MoveArea[1]. On the next
						// call that ends the walk and queues a wait of 3.
						if(GameEnemy[12].x > canvas.map.MoveArea[1]+20){
							GameEnemy[12].SetRoleState((byte)0);
						}
						return;
					}else{
						addEventWait((short)3);
					}
					break;
				case 2:
					EventCtrl = true;
					if(Tools.setOffX<=10){
						addEventTalk("混蛋格斗之王！马上都该轮到我爽了，你居然跑出来搅局？我要在你身上发泄我的欲火！", (short)2);
					}else{
						return;
					}
					break;
				case 3:
					EventCtrl = true;
					addEventTalk("死胖子没想到你还有这种嗜好！去地狱寻找你的基友吧！", (short)0);
					break;
				case 4:
					EventCtrl = true;
					addEventTalk("先打完了再说！", (short)2);
					break;
				case 5:				//戏份结束
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 22:									//第七话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("这是什么地方...我怎么好像从来没来过...完了，不会是迷路了吧。", (short)0);
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("要是有#B商城里卖的战车#A就爽死了！跑的又快，攻击又高，这些杂毛就是被秒杀的货！", (short)0);
					break;
				case 2:				//戏份结束
					isEvent = false;
					EventCtrl = false;
					GCanvas.setST((byte)14);
					break;
			}
			break;
			
			case 32:									//第八话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("又是你，这次我要把你打成筛子。", (short)1);
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("哈哈，刚刚你的老相好还在念叨着你呢！不过我已经送他下地狱了，放心！我马上就送你下去见他！你们还真是重口味啊……", (short)0);
					break;
				case 2:				//戏份结束
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 33:									//第九话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("这种味道…没错，是赛丽亚的体香，看来我已经快接近他们了！", (short)0);
					break;
				case 1:
					EventCtrl = true;
					addEventasideTalk("#E我不接电话啊，因为我有病，我有什么病啊，我有神经病……#A");
					break;
				case 2:					//电话
					EventCtrl = true;
					addEventTalk("又是谁！喂喂？赶紧给我说话！", (short)0);
					break;
				case 3:
					EventCtrl = true;
					addEventTalk("斯特鲁……快来……我已经吃不消了……", (short)9);
					break;
				case 4:
					EventCtrl = true;
					addEventTalk("赛丽亚！一定要留着力气等我来！", (short)0);
					break;
				case 5:
					EventCtrl = true;
					addEventTalk("小美人……不要停啊……我们继续……", (short)8);
					break;
				case 6:
					EventCtrl = true;
					addEventTalk("混蛋！你把我惹火了！暴龙军团！", (short)0);
					break;
				case 7:					//结束
					isEvent = false;
					EventCtrl = false;
					break;
			}
			break;
			
			case 45:									//第十话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					if(Tools.setOffX<120){
						Tools.setOffX+=20;
						return;
					}else{
						addEventTalk("此…此…此树是我栽…栽，此…此路是我…我…开，要想过…过…此路，留下买路…路…路…", (short)3);
					}
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("财你妹啊！又是哪冒出来的傻帽，快给哥闪开！", (short)0);
					break;
				case 2:
					EventCtrl = true;
					addEventTalk("老...老...老板交...交...代过，不...不...不能...能...能让你过...过...", (short)3);
					break;
				case 3:					//对话一
					EventCtrl = true;
					if(Tools.setOffX<=10){
						addEventTalk("看刀！你个二货！", (short)0);
					}else{
						return;
					}
					break;
				case 4:						//战斗
					EventCtrl = false;
					isEvent = false;
					// eventIndex is advanced before control is released, so the next run of this
					// rank starts at step 5.
					eventIndex++;
					break;
				case 5:
					EventCtrl = true;
					addEventTalk("大爷饶命啊～我上有８０老母，下有７岁小娃，全家就靠我一人过活了，大人饶命啊！", (short)3);
					break;
				case 6:					//对话一
					EventCtrl = true;
					addEventTalk("我靠！你怎么不结巴了？", (short)0);
					break;
				case 7:
					EventCtrl = true;
					addEventTalk("这个...我们岛国人平时求饶的话说的比较多...", (short)3);
					break;
				case 8:
					EventCtrl = true;
					addEventTalk("去死吧！", (short)0);
					break;
				case 9:
					EventCtrl = true;
					addEventTalk("啊...雅蠛蝶！", (short)3);
					break;
				case 10:
					gameRank++;
					// This looks up the rank just entered among the first six entries. For
					// example, moving from 45 to 46 matches toRank[5] and sets RankState[5]. The
					// trailing 0 is never compared, because the loop stops at i<6.
					byte toRank[] = new byte[]{1, 6, 13, 22, 33, 46, 0};
					for(int i=0; i<6; i++){
						if(gameRank == toRank[i]){
							canvas.RankState[i] = 1;
							break;
						}
					}
					// RankState[6] depends on the pay10 flag rather than on the rank table.
					if(Message.pay10){
						canvas.RankState[6] = 1;
					}
					initPassEffect();
					eventIndex++;
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 46:									//第十一话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("终于要到了，小宝贝！你一定要坚持等到我来！", (short)0);
					break;
				case 1:
					EventCtrl = true;
					addEventasideTalk("#C美女即将清白不保，一切努力将要化为虚有，是否骑上#A#B战车#A#C节约时间，立刻赶往现场英雄救美？#A");
					break;
				case 2:
					isEvent = false;
					EventCtrl = false;
					GCanvas.setST((byte)14);
					break;
			}
			break;
			
			case 60:									//第十二话
			switch(eventIndex) {
				case 0:					//美琉恐惧
					EventCtrl = true;
					if(Tools.setOffX < 240){
						Tools.setOffX += 20;
						return;
					}else{
						addEventTalk("啊~你别过来！", (short)9);
					}
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("小宝贝，你叫啊，你叫破喉咙也没人理你，现在就让我完全的占有你吧！", (short)8);
					break;
				case 2:
					EventCtrl = true;
					addEventTalk("还好我赶来及时！呔！你个废物离我的小宝贝远点！", (short)0);
					break;
				case 3:
					addEventTalk("我靠，居然给你追到这里！看来我得亲自让你尝尝我的厉害了！", (short)8);
					break;
				case 4:					//对话
					EventCtrl = true;
					if(Tools.setOffX <= 10){
						NvZhuProp[0] = 700;
						NvZhuProp[1] = 400;
						addEventTalk("哥今天就要代表月亮消灭你，纳命来！", (short)0);
					}else{
						return;
					}
					break;
				case 5:
					EventCtrl = false;
					isEvent = false;
					// eventIndex is advanced before control is released, so the next run of this
					// rank starts at step 6.
					eventIndex++;
					break;
				
				case 6:					//暴龙喊话
					EventCtrl = true;
					addEventTalk("有两下子，看来要费点力气了，看招！", (short)8);
					break;
				case 7:
					// The maximum is raised first so that hp can be filled from it.
					GameEnemy[3].maxhp = 30000;
					GameEnemy[3].hp = GameEnemy[3].maxhp;
					GameEnemy[3].SetRoleState((byte)3);
					eventIndex++;
					return;
				case 8:
					EventCtrl = false;
					isEvent = false;
					eventIndex++;
					break;
				case 9:					//暴龙喊话
					EventCtrl = true;
					if(GameEnemy[0].state != 0){
						GameEnemy[0].SetRoleState((byte)0);
					}
					if(GameEnemy[1].state != 0){
						GameEnemy[1].SetRoleState((byte)0);
					}
					if(GameEnemy[2].state != 0){
						GameEnemy[2].SetRoleState((byte)0);
					}
					addEventTalk("哥，休息下行不…我这把老骨头经不起你这么折腾啊！哎哟！", (short)8);
					break;
				case 10:					//boss的小怪进场
					EventCtrl = true;
					GameEnemy[0].type = 8;
					GameEnemy[0].hp = GameEnemy[0].maxhp = 30000;
					GameEnemy[0].x = Tools.setOffX+110;
					GameEnemy[0].y = Tools.setOffY+200;
					GameEnemy[0].SetRoleState((byte)1);
					GameEnemy[1].type = 8;
					GameEnemy[1].hp = GameEnemy[1].maxhp = 30000;
					GameEnemy[1].x = Tools.setOffX+110;
					GameEnemy[1].y = Tools.setOffY+220;
					GameEnemy[1].SetRoleState((byte)1);
					GameEnemy[2].type = 8;
					GameEnemy[2].hp = GameEnemy[2].maxhp = 30000;
					GameEnemy[2].x = Tools.setOffX+110;
					GameEnemy[2].y = Tools.setOffY+240;
					GameEnemy[2].SetRoleState((byte)1);
					GameEnemy[3].hp = GameEnemy[3].maxhp = 30000;
					GameEnemy[3].SetRoleState((byte)3);
					eventIndex++;
					return;
				case 11:					//战斗
					isEvent = false;
					EventCtrl = false;
					eventIndex++;
					break;
				case 12:					//主角喊话
					EventCtrl = true;
					addEventTalk("跟我抢女人！哈哈哈哈！我打你个不能自理！", (short)0);
					break;
				case 13:					//美琉的反应
					EventCtrl = true;
					addEventTalk("斯特鲁你好帅！", (short)9);
					break;
				case 14:					//进入下一关
					gameRank++;
					initPassEffect();
					eventIndex++;
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
		}
		
		/*复位*/
		isEvent = false;
		// Only break paths get here, so index keeps counting across calls while a step keeps
		// returning.
		index = 0;
	}
	
}
