/*
 * Runs the game's short-lived visual effects: hit sparks, projectiles, dropped pickups, floating
 * numbers, screen flashes and a burst of darts. Each one is a record in a static Vector, and one
 * draw pass moves it forward by one step. The add methods append six-short records of type, x, y,
 * step counter, status and draw level. drawEffectV walks EffectV, draws the current frame through
 * Tools, moves the counter on and removes finished records. Projectile and pickup cases also test
 * overlap with Engine's MainRole or enemy array and change hp, states and counters there. Darts
 * and floating numbers have their own lists, drawn by drawEftDart and drawflynumberV.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Effect{
	/**
	 * Effect type ids, stored in slot EFT_TYPE of a record and switched on in drawEffectV. Each id
	 * is also the row used in EftFrameData and EftClipData. The mix of byte and short declarations
	 * changes nothing, because every value is compared as a short.
	 */
	public static final byte	EFT_SWORD	  = 0;
	public static final short	EFT_SWORDFLY   = 1;
	public static final byte	EFT_BLOOD	  = 2;
	public static final byte	EFT_SHOT	   = 3;
	public static final short	EFT_SHOTFLY	= 4;
	public static final short	EFT_SHOTFLY_RENZHE	= 5;
	public static final short	EFT_SHOTFLY_DRIVE	= 6;
	public static final byte	EFT_SHOTBOOM   = 7;
	public static final byte	EFT_HIT 	   = 8;
	public static final byte	EFT_FOG 	   = 9;
	public static final byte	EFT_STOMPFOG  = 10;
	public static final short	EFT_MOVEFOG   = 11;
	public static final short	EFT_LIGHT 	   = 12;
	public static final byte	EFT_CANNON	 = 13;
	public static final byte	EFT_FISTHIT	= 14;
	public static final byte	EFT_BOSSBOOM   = 15;
	public static final byte	EFT_SHOCKHIT   = 16;
	public static final short	EFT_SHINESCREEN   = 17;
	public static final byte	EFT_SHAKESCREEN   = 18;
	public static final short	EFT_HURTREDFRAME   = 19;
	public static final short	EFFECT_HIT   	  = 20;
	public static final byte	EFFECT_HIT_2   	  = 21;
	public static final short	EFT_BAOQI   	  = 22;
	public static final short	EFT_DART   	  = 23;
	public static final short	EFT_BAOZHA   	  = 24;
	public static final short	EFT_LVLUP   	  = 25;
	public static final short	EFT_GOLD   	  = 26;
	public static final short	EFT_XuePing   	  = 27;
	public static final short	EFT_LanPing   	  = 28;
	public static final short	EFT_StrFly   	  = 29;
	public static final short	EFT_JIAOTI   	  = 30;
	public static final short	EFT_JINGXIANG   	  = 31;
	public static final short	EFT_DAJI   	  = 32;
	public static final short	EFT_VOLCANO   	  = 33;
	public static final short	EFT_FOURTHHIT   	  = 34;
	public static final short	EFT_CANBOMB   	  = 35;
	public static final short	EFT_SHANDIAN   	  = 36;
	public static final short	EFT_BOSS_BOMB   	  = 37;
	public static final short	EFT_DRIVE   	  = 38;
	/**
	 * One past the highest type id; it sizes the per-type frame and clip tables, so a new type
	 * needs an id below it or this value raised.
	 */
	public static final short	EFT_MAX	   = 39;
	
	/**
	 * Slot positions inside every six-short record. Slot INDEX is the step counter for most types.
	 * Slot STATUS usually holds facing (1 means left), but for some types it holds a speed, a
	 * bounce path or a number. Slot DrawLevel is the sort depth, except for the projectiles that
	 * keep their damage there.
	 */
	public static final byte EFT_TYPE   = 0;
	public static final byte EFT_X	  = 1;
	public static final byte EFT_Y	  = 2;
	public static final byte EFT_INDEX	= 3;
	public static final byte EFT_STATUS   = 4;
	public static final byte EFT_DrawLevel   = 5;

	/**
	 * Fixed-point scale for dart positions: one pixel is 1024 units, so DartSpeed of 1024*20 moves
	 * a dart 20 pixels a step.
	 */
	public static final int Multiple = 1024;
	
	/**
	 * Kinds of floating-number records kept in flynumberV; the number itself sits in the STATUS
	 * slot.
	 */
	public static final byte FLYNUM_NORMAL   = 0;
	public static final byte FLYNUM_CRIT	 = 1;
	public static final short FLYNUM_COMBOSUCCESS   = 2;
	public static final byte FLYNUM_addExp  = 3;

	
	/**
	 * Gate for the screen shine. The add methods only queue a shine while this is 1 and then clear
	 * it, and the SHINESCREEN case sets it back to 1 when its record is removed.
	 */
	public static byte  ShineScreenReady;
	static Vector ShotV = new Vector();
	/**
	 * Records of all effect types handled by drawEffectV. It is static, so it is shared across
	 * instances, and entries stay until their case removes them.
	 */
	static Vector EffectV = new Vector();
	/**
	 * Floating-number records, stepped only by drawflynumberV.
	 */
	static Vector flynumberV = new Vector();
	/**
	 * Frame and clip tables for the dart sprite, read by drawDart; they must be filled before
	 * drawEftDart runs.
	 */
	public short[][] DartClip;
	public short[][] DartFrame;

	/**
	 * Per-type animation tables indexed by effect type id. Rows are filled outside this class, and
	 * a type's row must hold data before a record of that type is drawn.
	 */
	public short[][][] EftClipData   =new short[EFT_MAX][][];
	public short[][][] EftFrameData  =new short[EFT_MAX][][];
	/**
	 * Last constructed instance, stored so other code can reach the effects through Effect.me.
	 */
	static Effect me;
	Engine engine;
	GCanvas 	canvas;
	/**
	 * Reads GCanvas.me and Engine.me once, so both must already be set when this runs; otherwise
	 * canvas and engine stay null and drawing fails later.
	 */
	public Effect(){
		me = this;
		canvas   = GCanvas.me;
		engine   = Engine.me;
	}

	/**
	 * Appends one record in the shared six-slot layout. It goes at the end of the Vector, so when
	 * this is called from inside drawEffectV's backward loop the new record is first drawn on the
	 * next pass.
	 */
	public void addEffectV(short type, short x, short y, short index, short status, short drawlvl){
		short[] temp = new short[6];
		temp[EFT_TYPE]   = (type);
		temp[EFT_X]	  = (x);
		temp[EFT_Y]	  = (y);
		temp[EFT_INDEX]   = (index);
		temp[EFT_STATUS]  = (status);
		temp[EFT_DrawLevel]   = (drawlvl);
		EffectV.addElement(temp);
	}
	/**
	 * Builds an EFT_SHOCKHIT record directly, with the same layout as addEffectV.
	 */
	public void addEftShockHit(byte frame, short x, short y, short index, short status, short drawlvl){
		short[] temp = new short[6];
		temp[EFT_TYPE]   = (EFT_SHOCKHIT);
		temp[EFT_X]	  = (x);
		temp[EFT_Y]	  = (y);
		temp[EFT_INDEX]   = (index);
		temp[EFT_STATUS]  = (status);
		temp[EFT_DrawLevel]   = (drawlvl);
		EffectV.addElement(temp);
	}
	/**
	 * Shake request state. addEftShakeScreen writes it; nothing in this class lowers ShakeTime.
	 */
	int ShakeTime;
	int shakePower;
	/**
	 * A new shake is dropped while ShakeTime is still positive, so a running shake is never
	 * extended or replaced by a stronger one.
	 */
	public void addEftShakeScreen(int time, int Power){
		if(ShakeTime > 0)
			return;
		ShakeTime = time;
		shakePower = Power; 
	}
	/**
	 * For move fog the STATUS slot carries speed, not facing. Each step the fog is drawn
	 * index*speed pixels from x, and the sign of speed picks the frame set.
	 */
	public void addEftMoveFog(short frame, short x, short y, short speed, short drawlvl){
		addEffectV(EFT_MOVEFOG, x, y, frame, speed, drawlvl);
	}
	/**
	 * Queues a full-screen shine only when the gate is open. It closes the gate at once, so
	 * repeated calls during one shine add nothing.
	 */
	public void addEftShineScreen(short drawlvl){
		if(ShineScreenReady==1){
			addEffectV(EFT_SHINESCREEN, (short)0, (short)0, (short)0, (short)0, drawlvl);
			ShineScreenReady=0;
		}
	}
	/**
	 * Sets the shared dart centre and rebuilds the direction table before the DART record starts
	 * spawning darts. All darts are drawn relative to centerX and centerY, so a later call also
	 * shifts darts already in flight.
	 */
	public void addEftDart(int x, int y, int drawlvl){
		centerX = (short) x;
		centerY = (short) y;
		addEffectV(EFT_DART, (short)0, (short)0, (short)0, (short)0, (short)drawlvl);
		initDart();
	}
	
	/**
	 * Per-step displacement for each of the 16 directions, in 1/1024 pixel units, filled by
	 * initDart.
	 */
	int[ ][ ] dirStep = new int[16][2];
	short centerX;
	short centerY;
	int DartSpeed;
	// Builds the 16 dart directions (22.5 degree steps) from a sine table scaled by 65536
	public void initDart() {
		long[] sin22d5 = new long[16];
		long[] cos22d5 = new long[16];
		long chushu = 65536;
		DartSpeed = 1024*20;
		{
			// The first quadrant is written out as sines scaled by 65536. The loops below fill the
			// other directions by symmetry, so only these five values set the shape of the burst.
			sin22d5[0] = 0;
			sin22d5[1] = 25079;
			sin22d5[2] = 46340;
			sin22d5[3] = 60547;
			sin22d5[4] = 65536;
			// Cosine of the first-quadrant angles is the sine of the mirrored angle, for example
			// cos22d5[0] = sin22d5[4] = 65536.
			for(int i=0; i < 5; ++ i) {
				cos22d5[i] = sin22d5[4 - i];
			}
			// Second quadrant mirrors about 90 degrees: sine repeats and cosine flips sign. At i=4
			// this writes cos22d5[4] = -cos22d5[4], which stays 0.
			for(int i=4; i < 9; ++ i) {
				sin22d5[i] = sin22d5[8 - i];
				cos22d5[i] = -cos22d5[8 - i];
			}
			// Third quadrant is the first with both signs flipped, so direction 8 gets cosine
			// -65536 and sine 0.
			for(int i=8; i < 13; ++ i) {
				sin22d5[i] = -sin22d5[i - 8];
				cos22d5[i] = -cos22d5[i - 8];
			}
			// Fourth quadrant mirrors about 360 degrees with sine negated. i=12 rewrites the
			// values the previous loop gave it with the same results.
			for(int i=12; i < 16; ++ i) {
				sin22d5[i] = -sin22d5[16 - i];
				cos22d5[i] = cos22d5[16 - i];
			}	
		}
		// Scales each unit vector by DartSpeed. For direction 2, 20480*46340/65536 gives 14481 on
		// both axes, about 14 pixels each way. The long arithmetic keeps the product from
		// overflowing int.
		for(int i=0; i < 16; ++ i) {
			dirStep[i][0] = (int)(DartSpeed * cos22d5[i] / chushu);
			dirStep[i][1] = (int)(DartSpeed * sin22d5[i] / chushu);
		}
	}
	/**
	 * Same record layout as addEffectV, but appended to the floating-number list.
	 */
	public void addflynumberV(short type, short x, short y, short index, short status, short drawlvl){
		short[] temp = new short[6];
		temp[EFT_TYPE]   = (type);
		temp[EFT_X]	  = (x);
		temp[EFT_Y]	  = (y);
		temp[EFT_INDEX]   = (index);
		temp[EFT_STATUS]  = (status);
		temp[EFT_DrawLevel]   = (drawlvl);
		flynumberV.addElement(temp);
	}
	public void addEftMoveFog(byte frame, short x, short y, short speed, short drawlvl){
		addEffectV(EFT_MOVEFOG, x, y, frame, speed, drawlvl);
	}
	
	/**
	 * The attack power goes into the DrawLevel slot, and the SHOTFLY case subtracts it from
	 * MainRole.hp on a hit. Draw depth is worked out as y+10 while drawing instead.
	 */
	public void addEftShotFly(short x, short y, short isLeft, short attackpow){
		addEffectV(EFT_SHOTFLY, x, y, (byte)0, isLeft, attackpow);
	}
	/**
	 * The single-frame effects below (blood, hit, sword, light, fog, cannon) are removed after one
	 * pass, so callers add a new record each frame with the frame they want shown.
	 */
	public void addEftBlood(byte frame, short x, short y, byte isLeft, short drawlvl) {
		addEffectV(EFT_BLOOD, x, y, frame, isLeft, drawlvl);
	}
	public void addEftHit(byte frame, short x, short y, byte isLeft, short drawlvl){
		addEffectV(EFT_HIT, x, y, frame, isLeft, drawlvl);
	}
	public void addEftStompFog(short x, short y, byte isLeft, short drawlvl){
		addEffectV(EFT_STOMPFOG, x, y, (byte)0, isLeft, drawlvl);
	}
	public void addEftSword(byte frame, short x, short y, byte isLeft, short drawlvl){
		addEffectV(EFT_SWORD, x, y, frame, isLeft, drawlvl);
	}
	/**
	 * The value passed as drawlvl lands in the sixth slot. The SWORDFLY case subtracts that slot
	 * from MainRole.hp on a hit and draws at y+15.
	 */
	public void addEftSwordFly(short x, short y, byte isLeft, short drawlvl){
		addEffectV(EFT_SWORDFLY, x, y, (byte)0, isLeft, drawlvl);
	}
	public void addEftLight(byte frame, short x, short y, short drawlvl){
		addEffectV(EFT_LIGHT, x, y, frame, (byte)0, drawlvl);
	}
	public void addEftFog(byte frame, short x, short y, byte isLeft, short drawlvl){
		addEffectV(EFT_FOG, x, y, frame, isLeft, drawlvl);
	}
	public void addEftCannon(byte frame, short x, short y, byte isLeft, short drawlvl){
		addEffectV(EFT_CANNON, x, y, frame, isLeft, drawlvl);
	}
	/**
	 * The start frame becomes the step counter. The damage check runs only on step 5, so a start
	 * frame above 5 plays without hurting.
	 */
	public void addEftBossBoom(short startframe, short x, short y, short drawlvl){
		addEffectV(EFT_BOSSBOOM, x, y, startframe, (byte)0, drawlvl);
	}
	/**
	 * Skipped while hiteftopen is non-zero. The EFFECT_HIT case resets it to 0 when a hit
	 * animation finishes.
	 */
	public void addEFFECT_HIT(short x, short y, short isLeft, short drawlvl){
		if(hiteftopen==0)
		addEffectV(EFFECT_HIT, x, y, (short)0, isLeft, drawlvl);
	}
	public void addEFFECT_HIT2(short x, short y, short isLeft, short drawlvl){
		if(hiteftopen==0)
		addEffectV(EFFECT_HIT_2, x, y, (short)0, isLeft, drawlvl);
	}
	public void addEftlvlup(short x, short y, short drawlvl){
		addEffectV(EFT_LVLUP, x, y, (short)0, (short)0, drawlvl);
	}
	/**
	 * The shown value is stored in the STATUS slot; the step counter starts at 0.
	 */
	public void addNormalnumber(short x, short y, short number, short drawlvl){
		addflynumberV(FLYNUM_NORMAL, x, y, (short)0, number, drawlvl);
	}
	public void addCritnumber(short x, short y, short number, short drawlvl){
		addflynumberV(FLYNUM_CRIT, x, y, (short)0, number, drawlvl);
	}
	/**
	 * Same as addEftShineScreen with byte-typed zeros for position and step.
	 */
	public void addEftShineScreen2(short drawlvl){
		if(ShineScreenReady==1){
			addEffectV(EFT_SHINESCREEN, (byte)0, (byte)0, (byte)0, (byte)0, drawlvl);
			ShineScreenReady=0;
		}
	}
	public void addEftBaoZha(int x, int y, int drawlvl){
		addEffectV(EFT_BAOZHA, (short)x, (short)y, (short)0, (short)0, (short)drawlvl);
	}

	/**
	 * Screen-shake offsets. The SHAKESCREEN case sets ShakeY and clears all three when its record
	 * ends.
	 */
	byte  ShakeX, ShakeY, ShakeOpen;
	byte  hiteftopen;
	
	/**
	 * Steps every effect once per call, so one call per frame sets the animation rate. The loop
	 * runs from the last index down so that removeElementAt(j) never skips an entry. Local copies
	 * of the slots hold this frame's values, and the cases write changes back into temp.
	 */
	public void drawEffectV(Graphics g){
		short[] temp = null;
		if (EffectV.size() == 0) {
			return;
		}
		short type;
		short x;
		short y;
		short index;
		short status;
		short drawlvl;
		for (int j = EffectV.size() - 1; j >= 0; j--) {
			temp = (short[])EffectV.elementAt(j);
			type = temp[EFT_TYPE];
			x = temp[EFT_X];
			y = temp[EFT_Y];
			index = temp[EFT_INDEX];
			status = temp[EFT_STATUS];
			drawlvl =  temp[EFT_DrawLevel];
			switch (type) {
			case EFT_SWORD:
				drawEftSword(g, (byte)index, x, y, (byte)status, drawlvl);
				EffectV.removeElementAt(j);
				break;
			// A thrown sword crossing the screen. It is drawn first, then tested against the main
			// role, then moved 16 pixels. Its 16-step life gives 256 pixels of range.
			case EFT_SWORDFLY: {
				drawEftSwordFly(g, x, y, (byte)status, (short)(y+15));
				int tw = canvas.engine.MainRole.w;
				int th = canvas.engine.MainRole.h;
				int tx  = canvas.engine.MainRole.x;
				int ty = canvas.engine.MainRole.y - th;
				// The role box runs from (x, y-h) with size w by h, and the sword box is 45 by 40
				// above the sword's y. The depth test keeps the hit to roles within 20 pixels of
				// the same ground line, and the state list exempts roles in states 13, 10, 14, 5,
				// 4, 6, 7 and 11.
				if(Tools.TopLeftHit(x, y-40, 0+45, 0+45-5, tx, ty, tw, th) &&
				    Math.abs(y+6-canvas.engine.MainRole.y)<20
					 && canvas.engine.MainRole.actstep==0
					 && canvas.engine.MainRole.state!=13
					 && canvas.engine.MainRole.state!=10
					 && canvas.engine.MainRole.state!=14
					 && canvas.engine.MainRole.state!=5
					 && canvas.engine.MainRole.state!=4
					 && canvas.engine.MainRole.state!=6
					 && canvas.engine.MainRole.state!=7
				   && canvas.engine.MainRole.state!=11
				 ){
					// While riding, the vehicle's durability takes the hit in steps of 10 instead
					// of hp. Reaching 0 clamps it and puts the role in state 14.
					if(canvas.engine.RoleIsDrive){
						canvas.engine.temphp=canvas.engine.MainRole.hp;
						Role.DfqMotoNaiJiu-=10;
						temp[EFT_INDEX]=16;
						if(Role.DfqMotoNaiJiu <= 0){
							Role.DfqMotoNaiJiu = 0;
							canvas.engine.MainRole.SetRoleState((byte)14);
						}						
					}
					else{
						// State 9 is set only when the role is not already in it and behitpower is
						// 0.
						if(canvas.engine.MainRole.state!=9 && canvas.engine.MainRole.behitpower==0)
							canvas.engine.MainRole.SetRoleState((byte)9);
						addEftHurtRedFrame();
						canvas.engine.temphp=canvas.engine.MainRole.hp;
						// Damage is the sixth slot of the record. Setting the counter to 16 makes
						// the increment below end the sword on this same pass.
						canvas.engine.MainRole.hp-=temp[EFT_DrawLevel];
						temp[EFT_INDEX]=16;
						// turn the role towards the projectile
						if(Math.abs(temp[EFT_X]-canvas.engine.MainRole.x)>10)
						{
							if(temp[EFT_X]>canvas.engine.MainRole.x){
								canvas.engine.MainRole.nextIsLeft = false;
								canvas.engine.MainRole.isLeft = 0;
							}
							else{
								canvas.engine.MainRole.nextIsLeft = true;
								canvas.engine.MainRole.isLeft = 1;
							}
						}
						// Death state 13 is set once: only with no stored potions (xuepingNum 0)
						// and DeadEff still 0, and DeadEff is then latched to 1.
						if(canvas.engine.MainRole.hp <= 0){
							if(canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0){
								canvas.engine.MainRole.SetRoleState((byte)13);
								canvas.DeadEff = 1;
							}
						}
					}
				}
				// Reaching 16 steps, or being forced there by a hit, leaves an impact spark 32
				// pixels ahead in the travel direction before removal.
				temp[EFT_INDEX]+=1;
				if(temp[EFT_INDEX]>=16){
					addEffectV(EFT_FISTHIT,(short)(x+(status==0?32:-32)), (short)(y-20), (short)0, (short)0, (short)(y+40));
					EffectV.removeElementAt(j);
				}
				else
				if(status==1)
					temp[EFT_X]-=16;
				else
					temp[EFT_X]+=16;
				
				break;
			}
			case EFT_BLOOD:
				drawEftBlood(g, (byte)index, x, y, (byte)status, drawlvl);
				EffectV.removeElementAt(j);
				break;
			// An enemy shot. Step 0 draws frame 0 two pixels lower and later steps draw frame 1;
			// it moves 16 pixels a step, left when status is positive.
			case EFT_SHOTFLY: {
				int tw = canvas.engine.MainRole.w;
				int th = canvas.engine.MainRole.h;
				int tx  = canvas.engine.MainRole.x;
				int ty  = canvas.engine.MainRole.y - th;
				if(index<1)
					drawEftShot(g, (byte)index, x, (short)(y+2), (byte)status, (short)(y+10));
				else
					drawEftShot(g, (byte)1, x, y, (byte)status, (short)(y+10));

				// The hitbox is 15 by 4 at the shot. The depth test compares the shot's y+13 with
				// the middle of the role's height, not with its feet.
				if(canvas.engine.MainRole.state!=13
						 && canvas.engine.MainRole.state!=10
						 && canvas.engine.MainRole.state!=14
						 && canvas.engine.MainRole.state!=5
						 && canvas.engine.MainRole.state!=4
						 && canvas.engine.MainRole.state!=6
						 && canvas.engine.MainRole.state!=7
						    && canvas.engine.MainRole.state!=11
					&& Tools.TopLeftHit(x, y-4, 0+15, 0+4, tx, ty, tw, th) &&
					   Math.abs(y+13-(canvas.engine.MainRole.y-canvas.engine.MainRole.h/2))<20
					 && canvas.engine.MainRole.actstep==0
					){
					if(canvas.engine.RoleIsDrive){
						canvas.engine.temphp=canvas.engine.MainRole.hp;
						Role.DfqMotoNaiJiu-=10;
						temp[EFT_INDEX]=16;
						if(Role.DfqMotoNaiJiu <= 0){
							Role.DfqMotoNaiJiu = 0;
							canvas.engine.MainRole.SetRoleState((byte)14);
						}						
					}
					else{	
						if(canvas.engine.MainRole.state!=9 && canvas.engine.MainRole.behitpower==0)
							canvas.engine.MainRole.SetRoleState((byte)9);
						addEftHurtRedFrame();
						canvas.engine.temphp=canvas.engine.MainRole.hp;
						canvas.engine.MainRole.hp-=temp[EFT_DrawLevel];
						temp[EFT_INDEX]=16;
						if(Math.abs(temp[EFT_X]-canvas.engine.MainRole.x)>10)
						{
							if(temp[EFT_X]>canvas.engine.MainRole.x){
								canvas.engine.MainRole.nextIsLeft = false;
								canvas.engine.MainRole.isLeft = 0;
							}
							else{
								canvas.engine.MainRole.nextIsLeft = true;
								canvas.engine.MainRole.isLeft = 1;
							}
						}
						if(canvas.engine.MainRole.hp <= 0){
							if(canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0){
								canvas.engine.MainRole.SetRoleState((byte)13);
								canvas.DeadEff = 1;
							}
						}						
					}
				}
				temp[EFT_INDEX]+=1;
				// x moves before the end check, but the explosion uses the x read at the top of
				// this pass. A left-moving shot places it 5 pixels further left.
				temp[EFT_X]+=status>0?-16:16;
				if(temp[EFT_INDEX]>=16){
					addEftShotBoom((short)(x+(status>0?-5:0)), (short)(y+9), (byte)status, (short)(y+10));
					EffectV.removeElementAt(j);
				}
				break;
			}
			// Shuriken-style projectile drawn through Tools.addObject. It moves 16 pixels before
			// the hit test, so the test uses the new position. On a hit it is removed at once.
			// Otherwise it is dropped once more than 50 pixels outside the range setOffX to
			// setOffX+240.
			case EFT_SHOTFLY_RENZHE: {
				Tools.addObject(39, temp[EFT_X], temp[EFT_Y],
						20, (byte)(temp[EFT_STATUS]==0?0:1), temp[EFT_Y]+10);
				if(status==0)
					temp[EFT_X]+=16;
				else
					temp[EFT_X]-=16;
				int tw = canvas.engine.MainRole.w;
				int th = canvas.engine.MainRole.h;
				int tx  = canvas.engine.MainRole.x;
				int ty = canvas.engine.MainRole.y - th;
				// Unlike the other shots, the non-riding hit does not force state 9; it only
				// flashes, turns the role, takes the sixth slot from hp and leaves an impact
				// spark.
				if(Tools.TopLeftHit(temp[EFT_X]-10, temp[EFT_Y]-15, 0+20, 0+15, tx, ty, tw, th) &&
                   Math.abs(y-(canvas.engine.MainRole.y-canvas.engine.MainRole.h/2))<20
				 && canvas.engine.MainRole.state!=13
				 && canvas.engine.MainRole.state!=10
				 && canvas.engine.MainRole.state!=14
				 && canvas.engine.MainRole.state!=5
				 && canvas.engine.MainRole.actstep==0
				 && canvas.engine.MainRole.state!=4
				 && canvas.engine.MainRole.state!=6
				 && canvas.engine.MainRole.state!=7
				   && canvas.engine.MainRole.state!=11
					){
					if(canvas.engine.RoleIsDrive){
						canvas.engine.temphp=canvas.engine.MainRole.hp;
						Role.DfqMotoNaiJiu-=10;
						EffectV.removeElementAt(j);
						if(Role.DfqMotoNaiJiu <= 0){
							Role.DfqMotoNaiJiu = 0;
							canvas.engine.MainRole.SetRoleState((byte)14);
						}						
					}
					else{
						addEftHurtRedFrame();
						if(Math.abs(temp[EFT_X]-canvas.engine.MainRole.x)>10){
							if(temp[EFT_X]>canvas.engine.MainRole.x){
								canvas.engine.MainRole.nextIsLeft = false;
								canvas.engine.MainRole.isLeft = 0;
							}
							else{
								canvas.engine.MainRole.nextIsLeft = true;
								canvas.engine.MainRole.isLeft = 1;
							}
						}
						canvas.engine.temphp=canvas.engine.MainRole.hp;
						canvas.engine.MainRole.hp-=temp[EFT_DrawLevel];
						EffectV.removeElementAt(j);
						addEffectV(EFT_FISTHIT,(short)(x+(status==0?32:-32)), y, (short)0, (short)0, (short)(y+40));
						if(canvas.engine.MainRole.hp <= 0){
							if(canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0){
								canvas.engine.MainRole.SetRoleState((byte)13);
								canvas.DeadEff = 1;
							}
						}
					}
				}
				else if(temp[EFT_X]< Tools.setOffX-50
						|| temp[EFT_X]> Tools.setOffX+240+50)
					EffectV.removeElementAt(j);
				break;
			}
			// The player's vehicle shot. Step 0 shows frame 3 and step 1 frame 2; after that it
			// alternates frames 0 and 1 by frame parity and moves. Only moving steps can hit
			// enemies.
			case EFT_SHOTFLY_DRIVE:
				if(temp[EFT_INDEX]==0)
					Tools.DrawFrame_D(g, (short)138, EftFrameData[EFT_SHOTFLY_DRIVE], 
							EftClipData[EFT_SHOTFLY_DRIVE], 
							temp[EFT_X], temp[EFT_Y], (short)3, temp[EFT_STATUS], temp[EFT_Y]+36);
				if(temp[EFT_INDEX]==1){
					Tools.DrawFrame_D(g, (short)138, EftFrameData[EFT_SHOTFLY_DRIVE], 
							EftClipData[EFT_SHOTFLY_DRIVE], 
							temp[EFT_X], temp[EFT_Y], (short)2, temp[EFT_STATUS], temp[EFT_Y]+36);
				}
				else if(temp[EFT_INDEX]>1){
					// Facing left, the two frames have different widths, so x is shifted by -48 or
					// -37 to keep the left-facing sprite aligned.
					byte nowIndex = (byte)(GCanvas.gameTime%2==0 ? 0 : 1);
					byte adjx = (byte)(nowIndex==0?-48:-37);
					Tools.DrawFrame_D(g, (short)138, EftFrameData[EFT_SHOTFLY_DRIVE], 
							EftClipData[EFT_SHOTFLY_DRIVE], 
							(short)(temp[EFT_X]+(temp[EFT_STATUS]==1?adjx:0)), 
							temp[EFT_Y], nowIndex, temp[EFT_STATUS], temp[EFT_Y]+36);
					// The ternary binds as -24 or 24 plus the bonus, so the drive-mode bonus
					// applies only to right-facing shots. Rightward in MODE_DRIVE that is 44
					// pixels a step; leftward it is always 24.
					temp[EFT_X]+=temp[EFT_STATUS]==1?-24:24+(canvas.engine.gameMode==Engine.MODE_DRIVE?20:0);
					// Each enemy of type 1 to 9 is tested. It must not be in states 9, 11, 8, 13
					// or 0, must be roughly on screen, and must stand within 15 pixels of the
					// shot's y+32. The shot's box is 61 by 13. A hit does not remove the shot, so
					// one shot can hurt several enemies, and the same enemy again on later steps.
					for (int i = 0; i < canvas.engine.GameEnemy.length; i++) {
						if (canvas.engine.GameEnemy[i].type > 0
								&& canvas.engine.GameEnemy[i].type <= 9
								&& canvas.engine.GameEnemy[i].state != 9
								&& canvas.engine.GameEnemy[i].state != 11
								&& canvas.engine.GameEnemy[i].state != 8
								&& canvas.engine.GameEnemy[i].state != 13
								&& canvas.engine.GameEnemy[i].state != 0
								&& canvas.engine.GameEnemy[i].x > Tools.setOffX-60
								&& canvas.engine.GameEnemy[i].x < Tools.setOffX + 240+15
								&& Math.abs(temp[EFT_Y]+32-canvas.engine.GameEnemy[i].y) < 15
								&& Tools.TopLeftHit(canvas.engine.GameEnemy[i].x,
										canvas.engine.GameEnemy[i].y-canvas.engine.GameEnemy[i].h, canvas.engine.GameEnemy[i].w, canvas.engine.GameEnemy[i].h,
										temp[EFT_X],temp[EFT_Y],61,13))
							{
							// Type 9 enemies lose exactly one hp per hit, whatever the shot's
							// power.
							if(canvas.engine.GameEnemy[i].type == 9){
								canvas.engine.GameEnemy[i].hp--;
								canvas.engine.GameEnemy[i].SetRoleState((byte)9);
								addEFFECT_HIT((short)(canvas.engine.GameEnemy[i].x+canvas.engine.GameEnemy[i].w/2), 
										(short)(canvas.engine.GameEnemy[i].y-canvas.engine.GameEnemy[i].h/2), 
										(short)canvas.engine.GameEnemy[i].isLeft, (short)(canvas.engine.GameEnemy[i].y+1));
								if(canvas.engine.GameEnemy[i].hp <= 0)
									canvas.engine.GameEnemy[i].SetRoleState((byte)13);
							}
							else{
								// damage varies by up to +-10%
								int att=temp[EFT_DrawLevel];
								// With power 100, a NextInt result of 0 gives 100+10 = 110, and a
								// result of 19 gives 100-9 = 91. Integer division truncates toward
								// zero.
								att+=(att*(10-Tools.NextInt(20))/100);
								 
								canvas.engine.GameEnemy[i].hp-=att;
								canvas.engine.GameEnemy[i].showLife=5;
								if(canvas.engine.GameEnemy[i].hp<=0){
									// Experience is doubled when Message.pay6 is set. hp is
									// clamped to 0 before the death state, item drop and kill
									// count.
									canvas.gameRole.AddExp((short)((Message.pay6?2:1)*canvas.engine.GameEnemy[i].exp));
									canvas.engine.GameEnemy[i].hp=0;
									canvas.engine.GameEnemy[i].SetRoleState((byte)13);
									canvas.engine.GameEnemy[i].RunDropItem();
									Role.KOEnemyNum++;
								}
								else
									canvas.engine.GameEnemy[i].SetRoleState((byte)9);
								// The damage label is placed by the main role's facing, not the
								// enemy's. Draw level 1000 puts it in front.
								addCritnumber((short)(canvas.engine.GameEnemy[i].x+37+(canvas.engine.MainRole.isLeft>0?-20:20)), (short)(canvas.engine.GameEnemy[i].y-35), (short)att, (short)1000);
							}
						}

					}
				}
				temp[EFT_INDEX]++;
				// The shot ends after 16 steps or when it is 100 pixels past either side of the
				// range from setOffX to setOffX+240.
				if(temp[EFT_INDEX]>=16 || temp[EFT_X] > Tools.setOffX + 240+100 || temp[EFT_X] < Tools.setOffX - 100){
					EffectV.removeElementAt(j);
				}
				break;
			// Plays frames 2, 3 and 4 of the shot sheet over three passes, through
			// drawEftShotBoom.
			case EFT_SHOTBOOM:
				drawEftShotBoom(g, (byte)index, x, y, (byte)status, drawlvl);
				temp[EFT_INDEX]+=1;
				if(temp[EFT_INDEX]>=3){
					EffectV.removeElementAt(j);
				}
				break;
			case EFT_HIT:
				drawEftHit(g, (byte)index, x, y, (byte)status, drawlvl);
				EffectV.removeElementAt(j);
				break;
			case EFT_FOG:
				drawEftFog(g, (byte)index, x, y, (byte)status, drawlvl);
				EffectV.removeElementAt(j);
				break;
			// Each of the three steps draws two fog puffs, so the effect shows fog frames 0 to 5.
			case EFT_STOMPFOG:
				drawEftStompFog(g, (byte)index, x, y, (byte)status, drawlvl);
				temp[EFT_INDEX]+=1;
				if(temp[EFT_INDEX]>=3){
					EffectV.removeElementAt(j);
				}
				break;
			case EFT_MOVEFOG:
				// With speed 4 the fog is drawn at x, x+4 and x+8 over its three steps, and a
				// negative speed drifts it left.
				drawEftMoveFog(g, (byte)index, (short)(x+index*status), y, (byte)status, drawlvl);
				temp[EFT_INDEX]+=1;
				if(temp[EFT_INDEX]>=3){
					EffectV.removeElementAt(j);
				}
				break;
			case EFT_LIGHT:
				drawEftLight((byte)index, x, y, drawlvl);
				EffectV.removeElementAt(j);
				break;
			// The cannon blast is redrawn from a new record every frame. Only frames 2 to 5 can
			// hurt, and the box width for each frame comes from effW.
			case EFT_CANNON:
				drawEftCannon(g, (byte)index, x, y, (byte)status,y);
				if(index>1 && index<6){
					short[] effW = {0, 0, 100, 160, 160, 140, 0};
					int tw = canvas.engine.MainRole.w;
					int th = canvas.engine.MainRole.h;
					int tx  = canvas.engine.MainRole.x;
					int ty  = canvas.engine.MainRole.y - th;
					// The box is effW[index] wide and 30 tall, starting 2 pixels left of x and 30
					// pixels above y. The depth test compares y with the role's feet.
					if(Tools.TopLeftHit(temp[EFT_X]-2, temp[EFT_Y]-30, effW[index], 0+30, tx, ty, tw, th) &&
						 Math.abs(y-canvas.engine.MainRole.y)<20
						 && canvas.engine.MainRole.actstep==0
						 && canvas.engine.MainRole.state!=13
						 && canvas.engine.MainRole.state!=10
						 && canvas.engine.MainRole.state!=14
						 && canvas.engine.MainRole.state!=5
						 && canvas.engine.MainRole.state!=4
						 && canvas.engine.MainRole.state!=6
						 && canvas.engine.MainRole.state!=7
						    && canvas.engine.MainRole.state!=11
					 ){
						if(canvas.engine.RoleIsDrive){
							canvas.engine.temphp=canvas.engine.MainRole.hp;
							Role.DfqMotoNaiJiu-=10;
							if(Role.DfqMotoNaiJiu <= 0){
								Role.DfqMotoNaiJiu = 0;
								canvas.engine.MainRole.SetRoleState((byte)14);
							}							
						}
						else{
							if(canvas.engine.MainRole.state!=9 && canvas.engine.MainRole.behitpower==0)
								canvas.engine.MainRole.SetRoleState((byte)9);
							addEftHurtRedFrame();
							// A left-facing blast is measured from its far end, x+effW, so the
							// role turns toward where the blast starts.
							if(Math.abs(temp[EFT_X]+(status==1?effW[index]:0)-canvas.engine.MainRole.x)>10)
							{
								if(temp[EFT_X]+(status==1?effW[index]:0)>canvas.engine.MainRole.x){
									canvas.engine.MainRole.nextIsLeft = false;
									canvas.engine.MainRole.isLeft = 0;
								}
								else{
									canvas.engine.MainRole.nextIsLeft = true;
									canvas.engine.MainRole.isLeft = 1;
								}
							}
							canvas.engine.temphp=canvas.engine.MainRole.hp;
							canvas.engine.MainRole.hp-=temp[EFT_DrawLevel];
							temp[EFT_INDEX]=16;
							if(canvas.engine.MainRole.hp <= 0){
								if(canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0){
									canvas.engine.MainRole.SetRoleState((byte)13);
									canvas.DeadEff = 1;
								}
							}						
						}
					}
				}
				// Removed every pass whether or not it hit; setting the counter to 16 above has no
				// further effect here.
				EffectV.removeElementAt(j);
				break;
			// Two frames from the hit sheet with fixed offsets, removed after the second pass.
			case EFT_FISTHIT:
				drawEftFistHit(g, (byte)index, x, y, (byte)status, drawlvl);
				temp[EFT_INDEX]+=1;
				if(temp[EFT_INDEX]>=2)
				EffectV.removeElementAt(j);
				break;
			// Boss explosion with seven steps. Damage is checked only on step 5, against a 32 by
			// 22 box. States 14 and 5 are not exempt here, unlike the projectiles.
			case EFT_BOSSBOOM:
				drawEftBossBoom(g, (byte)index, x, y, drawlvl);
				if(temp[EFT_INDEX]==5){
					int tw = canvas.engine.MainRole.w;
					int th = canvas.engine.MainRole.h;
					int tx  = canvas.engine.MainRole.x;
					int ty  = canvas.engine.MainRole.y - th;
					if(Tools.TopLeftHit(temp[EFT_X], temp[EFT_Y]-22, 0+32, 0+22, tx, ty, tw, th) &&
					Math.abs(y-canvas.engine.MainRole.y)<20
					 && canvas.engine.MainRole.state!=13
					 && canvas.engine.MainRole.state!=10
					 && canvas.engine.MainRole.actstep==0
					 && canvas.engine.MainRole.state!=4
					 && canvas.engine.MainRole.state!=6
					 && canvas.engine.MainRole.state!=7
    					   && canvas.engine.MainRole.state!=11
					){
						if(canvas.engine.RoleIsDrive){
							canvas.engine.temphp=canvas.engine.MainRole.hp;
							Role.DfqMotoNaiJiu-=10;
							if(Role.DfqMotoNaiJiu <= 0){
								Role.DfqMotoNaiJiu = 0;
								canvas.engine.MainRole.SetRoleState((byte)14);
							}						
						}
						else{
							// Without a vehicle the role is thrown into state 11 and loses a fixed
							// 420 hp, regardless of the record's contents.
							canvas.engine.MainRole.SetRoleState((byte)11);
							canvas.engine.temphp=canvas.engine.MainRole.hp;
							canvas.engine.MainRole.hp-=420;
							temp[EFT_INDEX]=16;
							if(canvas.engine.MainRole.hp <= 0){
								if(canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0){
									canvas.engine.MainRole.SetRoleState((byte)13);
									canvas.DeadEff = 1;
								}
							}						
						}
					}
				}
				temp[EFT_INDEX]+=1;
				if(temp[EFT_INDEX]>=7)
					EffectV.removeElementAt(j);
				break;
			// Advances its counter and is removed on the fourth pass; the offset tables are never
			// read.
			case EFT_SHOCKHIT: {
				byte[] adjx={0, -23, -35, -34};
				byte[] adjy={0, -6, -20, -23};
				temp[EFT_INDEX]+=1;
				if(temp[EFT_INDEX]>=4)
				EffectV.removeElementAt(j);
				break;
			}
			// Draws only on even steps (0 and 2), which makes the shine blink. Its 320-pixel y
			// offset is added to setOffY.
			case EFT_SHINESCREEN: {
				byte[] tindex={1,1,1};
				byte[] dy={0,0,0};
				if(index%2==0)
			    	Tools.DrawFrame_C(g, (short)153, EftFrameData[EFT_SHINESCREEN], 
			    			EftClipData[EFT_SHINESCREEN], (short)(Tools.setOffX + 0), (short)(320 + Tools.setOffY + dy[index%4]), 
			    			tindex[index%4], 0, drawlvl);
				temp[EFT_INDEX]+=1;
				// Removal reopens the shine gate so the next addEftShineScreen call is accepted.
				if(temp[EFT_INDEX]>=3){
					EffectV.removeElementAt(j);
					ShineScreenReady=1;
				}
				break;
			}
			// Sets ShakeY to 1 and then -1 on the first two steps. On the third step all shake
			// fields are cleared and the record is removed.
			case EFT_SHAKESCREEN: {
				byte[] dy={1, -1};
				if(index<2)
					ShakeY=dy[index];
				temp[EFT_INDEX]+=1;
				if(temp[EFT_INDEX]>=3){
					EffectV.removeElementAt(j);
					ShakeY=0;ShakeX=0;
					ShakeOpen=0;
				}
				break;
			}
			// Two nested rectangle outlines at the view edge, in colours chosen by step. They last
			// two steps, so only the first two colours are used.
			case EFT_HURTREDFRAME: {
				int[] color={0xFF6D6D,0xff0000,0xFF6D6D};
				Tools.addObject((byte)1,  Tools.setOffX + 0, Tools.setOffY + 0, 239, 319, false, 20, color[index], 1000);
				Tools.addObject((byte)1,  Tools.setOffX + 1, Tools.setOffY + 1, 237, 317, false, 20, color[index], 1000);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX]>=2){
					EffectV.removeElementAt(j);
				}			
				break;
			}
			// Both hit variants share the five-frame clip table. Each frame gives the source
			// rectangle (x, y, w, h) and a placement offset. Facing 1 is passed to addObject as
			// flag 1.
			case EFFECT_HIT:
			case EFFECT_HIT_2: {
				byte[][] imgData = new byte[][]{{0,0,18,19},{18,0,37,37},{55,0,47,47},{1,37,54,53},{55,47,49,47}};
				byte[] adjustX = new byte[]{0,-8,-13,-20,-19};
				byte[] adjustY = new byte[]{0,12,18,22,18};
				short imgIndex = 114;
				Tools.addObject(imgIndex, temp[EFT_X]+adjustX[temp[EFT_INDEX]], 
						temp[EFT_Y]+adjustY[temp[EFT_INDEX]], 
						imgData[temp[EFT_INDEX]][0], imgData[temp[EFT_INDEX]][1], 
						imgData[temp[EFT_INDEX]][2], imgData[temp[EFT_INDEX]][3], 
						36, temp[EFT_STATUS]==1?(byte)0x01:(byte)0, temp[EFT_DrawLevel]);
				temp[EFT_INDEX]++;
				// Ending the animation reopens the hiteftopen gate for addEFFECT_HIT and
				// addEFFECT_HIT2.
				if(temp[EFT_INDEX]==5){
					EffectV.removeElementAt(j);
					hiteftopen=0;
				}
				break;
			}
			// The offset tables hold seven entries, so the BAOQI frame table must have at most
			// seven frames. On its first step it sets blackBgTime to the animation length.
			case EFT_BAOQI: {
				byte[] dx = new byte[]{-28, -37, -19, -20, -53, -43, -55};
				byte[] dy = new byte[]{-40, -39, -13, -42, -53, -49, -57};
				int motionLen = EftFrameData[EFT_BAOQI].length;
				if(temp[EFT_INDEX]==0){
					canvas.engine.blackBgTime = (motionLen) ;
				}
				int frameLen = EftFrameData[EFT_BAOQI][temp[EFT_INDEX]].length;
				int frameX = x+dx[temp[EFT_INDEX]];
				int frameY = y+dy[temp[EFT_INDEX]];
				Tools.DrawFrame_D_JAVA(g, (short)13, EftFrameData[EFT_BAOQI], 
						EftClipData[EFT_BAOQI], (short)frameX, (short)frameY, temp[EFT_INDEX], (short)0, drawlvl);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX]>=motionLen)
					EffectV.removeElementAt(j);
				break;
			}
			// Every fourth step (0, 4, ... 20) fires 16 darts, one per direction, all starting at
			// the shared centre. That makes six bursts before removal at step 24. Each dart gets a
			// random start frame of 0 to 2.
			case EFT_DART:
				if(temp[EFT_INDEX]%4==0){
					for(short z = 0; z < 16; ++ z) {
						addDartV(dirStep[z][0] * 0, dirStep[z][1] * 0, z, (byte)(Tools.NextInt(1000) % 3));
					}
				}
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX]==24){
					EffectV.removeElementAt(j);
				}
				break;
			// Five frames, each with its own offset so the blast stays centred on (x, y); removed
			// when the counter reaches 5.
			case EFT_BAOZHA: {
				byte[][] BaozhaData = new byte[][] {{-9,10},{-15,15},{-14,14},{-15,16},{-16,15}};
				Tools.DrawFrame_C(g, (short)97, EftFrameData[EFT_BAOZHA], EftClipData[EFT_BAOZHA],
						(short)(x+BaozhaData[index][0]), 
						(short)(y+BaozhaData[index][1]), 
						index, 0, drawlvl);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX]==5){
					EffectV.removeElementAt(j);
				}
				break;
			}
			// A nine-step level-up animation drawn around the main role, whose position is re-read
			// each step. The motion table maps steps 0 to 8 to frames 0, 0, 1, 1, 2, 2, 3, 3, 2.
			case EFT_LVLUP: {
				byte[] motion = new byte[20];
				byte[] adjustX1 = new byte[20];
				byte[] adjustY1 = new byte[20];
				byte motionLen1 = 9;
				motion[0] = 0; motion[1] = 0; 
				motion[2] = 1; motion[3] = 1; 
				motion[4] = 2; motion[5] = 2; 
				motion[6] = 3; motion[7] = 3; 
				motion[8] = 2;
				
				adjustX1[0] = 0; adjustX1[1] = 8; 
				adjustX1[2] = 4; adjustX1[3] = 8; 
				
				adjustY1[0] = -1; adjustY1[1] = -16; adjustY1[2] = -89; adjustY1[3] = -89;
				
				// follows the main role
				x = (short)(canvas.engine.MainRole.x-5);
				y = (short)(canvas.engine.MainRole.y-18);
				// The main sprite is drawn only on steps 0 to 7; step 8 shows only the overlay
				// below.
				if(index<8)
				Tools.DrawFrame_D(g, (short)123, EftFrameData[EFT_LVLUP], 
						EftClipData[EFT_LVLUP], (short)(x+adjustX1[motion[index]]), 
						(short)(y+adjustY1[motion[index]]), 
						motion[index], (short)0, y);
				// Overlay sprite 121 rises by 8 pixels between steps 5 and 6, to y-25 and y-33.
				// Steps 7 and 8 place it from frame 3's offset: y-89+35 = y-54 and y-89+29 = y-60.
				if(index==5 || index==6)
					Tools.addObject(121, x+12, y-25-(index-5)*8, 36, (byte)0, y);
					if(index==7){
						Tools.addObject(121, x+12, 
								y+adjustY1[motion[7]]+35, 
								36, (byte)0, y+1);
					}
					if(index>=8){
						Tools.addObject(121, x+12, 
							y+adjustY1[motion[7]]+29, 
							36, (byte)0, y+1);
					}
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX]==motionLen1)
				EffectV.removeElementAt(j);
				break;
			}
			// A dropped coin. Its sprite cycles frames 0, 1, 2, 3, 2, 1 by game time, not by step.
			case EFT_GOLD: {
				byte[][] clip = new byte[][]{
                        {1,0,16,19},
					    {0,19,19,19},
					    {19,19,11,19},
					    {21,0,6,19}
					};
				byte[][] clip1 = new byte[][]{
                        {0,0,12,11},
					    {0,11,12,14},
					    {12,0,18,14},
					    {14,14,14,12},
                        {30,0,15,19},
                        {34,21,5,5}
					};
				byte[] motion = new byte[]{0,1,2,3,2,1};
				byte curIndex = motion[GCanvas.gameTime%6];
				// status selects the bounce path of the dropped item
				switch(status){
				case 0:
					break;
				// Path 1 moves x by -41 and y by a net +19 over ten steps: y goes -20, -15, -6,
				// +6, +15, +20, +20, -5, +7, -3. x is clamped between 16 and MoveArea[1]-32.
				case 1: {
					byte[] offx = new byte[]{-5,-5,-5, -5, -4,-4,-4, -4,-3, -2};
					byte[] offy = new byte[]{-20,-15,-6,6,15,20,20,-5, 7,-3};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<16)
						temp[EFT_X] = 16;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-32)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-32);
					// On step 6 the coin's y is held at no less than MoveArea[2]+5, so a bounce
					// cannot leave it above that line.
					if(index==6 && temp[EFT_Y]<canvas.map.MoveArea[2]+5)
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				case 2: {
					byte[] offx = new byte[]{5,5,5, 5,4,4,4, 4,3,2};
					byte[] offy = new byte[]{-20,-15,-6,6,15,20,20,-5,7,-3};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<5)
						temp[EFT_X] = 5;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-16)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-16);
					if(index==6 && temp[EFT_Y]<canvas.map.MoveArea[2]+5)
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				case 3: {
					byte[] offx = new byte[]{-5,-5,-5,-5, -4,-4,-4,-4, -3, -2};
					byte[] offy = new byte[]{-20,-15,-6,2,12,14,-5,7,-4,-1};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<5)
						temp[EFT_X] = 5;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-16)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-16);
					if(index==6 && temp[EFT_Y]<(short)(canvas.map.MoveArea[2]+5))
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				case 4: {
					byte[] offx = new byte[]{5,5,5,5,4,4,4,4,3,2};
					byte[] offy = new byte[]{-20,-15,-6,2,12,14,-5,7,-4,-1};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<5)
						temp[EFT_X] = 5;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-16)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-16);
					if(index==6 && temp[EFT_Y]<canvas.map.MoveArea[2]+5)
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				case 5: {
					byte[] offy = new byte[]{-20,-15,-6,2,12,14,-5,7,-4,-1};
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<5)
						temp[EFT_X] = 5;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-16)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-16);
					if(index==6 && temp[EFT_Y]<canvas.map.MoveArea[2]+5)
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				// Paths 6 to 8 fall further (y adds up to +85 by step 6) and are clamped at step 6
				// to at most MoveArea[3] instead.
				case 6: {
					byte[] offx = new byte[]{-5,-5, -5,-5,-4,-4,-4, -4, -3,-2};
					byte[] offy = new byte[]{-20,-15,-6,10,18,26,40,-5,7,-3};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<5)
						temp[EFT_X] = 5;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-16)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-16);
					if(index==6 && temp[EFT_Y]>canvas.map.MoveArea[3])
						temp[EFT_Y] = canvas.map.MoveArea[3];
					break;
				}
				case 7: {
					byte[] offx = new byte[]{5,5,5, 5,4,4,4, 4,3,2};
					byte[] offy = new byte[]{-20,-15,-6,10,18,26,40,-5,7,-3};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<5)
						temp[EFT_X] = 5;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-16)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-16);
					if(index==6 && temp[EFT_Y]>canvas.map.MoveArea[3])
						temp[EFT_Y] = canvas.map.MoveArea[3];
					break;
				}
				case 8: {
					byte[] offy = new byte[]{-20,-15,-6,10,18,26,40,-5,7,-3};
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<5)
						temp[EFT_X] = 5;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-16)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-16);
					if(index==6 && temp[EFT_Y]>canvas.map.MoveArea[3])
						temp[EFT_Y] = canvas.map.MoveArea[3];
					break;
				}
				// Any unknown path puts the coin straight into the resting state.
				default:
					temp[EFT_INDEX] = 0;
					temp[EFT_STATUS] = 0;
					break;
				}
				// Locals are reloaded after the move. status still holds the value from before
				// this step's reset, so pickup is first tested on the pass after the bounce ends.
				x=temp[EFT_X];y=temp[EFT_Y];
				index=temp[EFT_INDEX];
				status=temp[EFT_STATUS];
				drawlvl=temp[EFT_DrawLevel];
				Tools.addObject(112, x, y, clip[curIndex][0], clip[curIndex][1], 
						clip[curIndex][2], clip[curIndex][3], 33, (byte)0, drawlvl);
				// After ten bounce steps the counter and path return to 0, and the coin then sits
				// still.
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX]==10){
					temp[EFT_INDEX] =0;
					temp[EFT_STATUS] = 0;
				}
				if(status==0){
					Tools.addObject(113, x, y, clip1[curIndex][0], clip1[curIndex][1], 
						clip1[curIndex][2], clip1[curIndex][3], 33, (byte)0, drawlvl);
					// picked up by the main role
					if(Tools.hit(canvas.engine.MainRole.x, canvas.engine.MainRole.y, canvas.engine.MainRole.w, canvas.engine.MainRole.h, x, y,15 ,13)){
						// The reward flyer is created in screen coordinates, which the StrFly case
						// converts back on its first step, and it goes 25 pixels left of the coin.
						// The break leaves the coin case at once after removal.
						addEffectV(EFT_StrFly,(short)(x-Tools.setOffX-25),(short)(y-Tools.setOffY-15), (short)0, (short)0, y);
						EffectV.removeElementAt(j);
						break;
					}
				}
				break;
			}
			// Health potion drop. It uses the coin's bounce paths 1 and 2 only; pickup spawns a
			// StrFly with status 1.
			case EFT_XuePing: {
				byte[][] clip1 = new byte[][]{
                        {0,0,12,11},
					    {0,11,12,14},
					    {12,0,18,14},
					    {14,14,14,12},
                        {30,0,15,19},
                        {34,21,5,5}
					};
				byte[] motion = new byte[]{0,1,2,3,2,1};
				byte curIndex = motion[GCanvas.gameTime%6];
				switch(status){
				case 0:
					break;
				case 1: {
					byte[] offx = new byte[]{-5,-5,-5, -5, -4,-4,-4, -4,-3, -2};
					byte[] offy = new byte[]{-20,-15,-6,6,15,20,20,-5, 7,-3};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<16)
						temp[EFT_X] = 16;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-32)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-32);
					if(index==6 && temp[EFT_Y]<canvas.map.MoveArea[2]+5)
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				case 2: {
					byte[] offx = new byte[]{5,5,5, 5,4,4,4, 4,3,2};
					byte[] offy = new byte[]{-20,-15,-6,6,15,20,20,-5,7,-3};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<16)
						temp[EFT_X] = 16;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-32)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-32);
					if(index==6 && temp[EFT_Y]<canvas.map.MoveArea[2]+5)
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				default:
					temp[EFT_INDEX] = 0;
					temp[EFT_STATUS] = 0;
					break;
				}
				x=temp[EFT_X];y=temp[EFT_Y];
				index=temp[EFT_INDEX];
				status=temp[EFT_STATUS];
				drawlvl=temp[EFT_DrawLevel];
				Tools.addObject(171, x, y, 0, 0, 
						14, 16, 
						33, (byte)0, drawlvl);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX]==10){
					temp[EFT_INDEX] =0;
					temp[EFT_STATUS] = 0;
				}
				if(status==0){
					Tools.addObject(113, x, y, clip1[curIndex][0], clip1[curIndex][1], 
						clip1[curIndex][2], clip1[curIndex][3], 33, (byte)0, drawlvl);
					if(Tools.hit(canvas.engine.MainRole.x, canvas.engine.MainRole.y, canvas.engine.MainRole.w, canvas.engine.MainRole.h, x, y,15 ,13)){
						// Status 1 makes the flyer add to xuepingNum; the 52-pixel shift places
						// its wider label.
						addEffectV(EFT_StrFly,(short)(x-Tools.setOffX-52),(short)(y-Tools.setOffY-15), (short)0, (byte)(1), y);
						EffectV.removeElementAt(j);
					}
				}
				break;
			}
			// Mana potion drop, same as the health potion but with sprite column 14 and a StrFly
			// status of 2.
			case EFT_LanPing: {
				byte[][] clip1 = new byte[][]{
                        {0,0,12,11},
					    {0,11,12,14},
					    {12,0,18,14},
					    {14,14,14,12},
                        {30,0,15,19},
                        {34,21,5,5}
					};
				byte[] motion = new byte[]{0,1,2,3,2,1};
				byte curIndex = motion[GCanvas.gameTime%6];
				switch(status){
				case 0:
					break;
				case 1: {
					byte[] offx = new byte[]{-5,-5,-5, -5, -4,-4,-4, -4,-3, -2};
					byte[] offy = new byte[]{-20,-15,-6,6,15,20,20,-5, 7,-3};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<16)
						temp[EFT_X] = 16;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-32)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-32);
					if(index==6 && temp[EFT_Y]<canvas.map.MoveArea[2]+5)
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				case 2: {
					byte[] offx = new byte[]{5,5,5, 5,4,4,4, 4,3,2};
					byte[] offy = new byte[]{-20,-15,-6,6,15,20,20,-5,7,-3};
					temp[EFT_X]+=offx[index];
					temp[EFT_Y]+=offy[index];
					if(temp[EFT_X]<16)
						temp[EFT_X] = 16;
					if(temp[EFT_X]>canvas.map.MoveArea[1]-32)
						temp[EFT_X] = (short)(canvas.map.MoveArea[1]-32);
					if(index==6 && temp[EFT_Y]<canvas.map.MoveArea[2]+5)
						temp[EFT_Y] = (short)(canvas.map.MoveArea[2]+5);
					break;
				}
				default:
					temp[EFT_INDEX] = 0;
					temp[EFT_STATUS] = 0;
					break;
				}
				x=temp[EFT_X];y=temp[EFT_Y];
				index=temp[EFT_INDEX];
				status=temp[EFT_STATUS];
				drawlvl=temp[EFT_DrawLevel];
				Tools.addObject(171,x,y,14,0,14,16,33,(byte)0,drawlvl);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX]==10){
					temp[EFT_INDEX] =0;
					temp[EFT_STATUS] = 0;
				}
				if(status==0){
					Tools.addObject(113, x, y, clip1[curIndex][0], clip1[curIndex][1], 
						clip1[curIndex][2], clip1[curIndex][3], 33, (byte)0, drawlvl);
					if(Tools.hit(canvas.engine.MainRole.x, canvas.engine.MainRole.y, canvas.engine.MainRole.w, canvas.engine.MainRole.h, x, y,15 ,13)){
						addEffectV(EFT_StrFly,(short)(x-Tools.setOffX-52), (short)(y-Tools.setOffY-15), (short)0, (byte)2, y);
						EffectV.removeElementAt(j);
					}
				}
				break;
			}
			// A reward label that flies toward a fixed point on screen and credits the reward when
			// it gets there. Cases 0 to 2 pay coins, health potions and mana potions; cases 3 and
			// 4 only float upward.
			case EFT_StrFly: {
				int[] NumData = new int[]{
                        7,0,7,9,14,0,7,9,21,0,7,9,
                        28,0,7,9,35,0,7,9,42,0,7,9,
                        49,0,7,9,56,0,7,9,63,0,7,9,
                        70,0,7,9
                        };
				// first frame: convert from screen to world coordinates
				if(temp[EFT_INDEX]==0){
					// The add side subtracted setOffX and setOffY, so if the camera has not moved
					// this restores the exact world position the label started from.
					temp[EFT_X]+=Tools.setOffX;
					temp[EFT_Y]+=Tools.setOffY;
				}
				int getNum;
				switch(temp[EFT_STATUS]){
				case 0:
					// Each coin pickup is worth 50 with Message.pay7 set, otherwise 10.
					getNum = Message.pay7 ? 50 : 10;
					Tools.addObject(183, temp[EFT_X], temp[EFT_Y], 
							56, 14, 28, 14, 36, (byte)0, drawlvl);
					Tools.addObject(139, temp[EFT_X]+27, temp[EFT_Y]-2,
							77, 0, 7, 9, 36, (byte)0, drawlvl);
					Tools.drawnum(139, getNum, 
							temp[EFT_X]+42, temp[EFT_Y]-2,
							NumData, 0,0, 36, drawlvl);
					// x steps 12 pixels a pass, and 20 after step 5, until it enters the band 170
					// to 194 past setOffX; inside the band it snaps to 182. y climbs 12 and then
					// 24 until it is at or above setOffY+33.
					if(temp[EFT_X]<170+Tools.setOffX)
						temp[EFT_X]+=temp[EFT_INDEX]>5?20:12;
					else if(temp[EFT_X]>194+Tools.setOffX)
						temp[EFT_X]-=temp[EFT_INDEX]>5?20:12;
					else
						temp[EFT_X]=(short)(182+Tools.setOffX);
					if(temp[EFT_Y]>33+Tools.setOffY){
						temp[EFT_Y]-=temp[EFT_INDEX]>5?24:12;
					}
					temp[EFT_INDEX]++;
					// Both targets are relative to the current setOffX and setOffY, so the label
					// follows the view. The reward is paid and capped at 9999999 only once both
					// tests pass.
					if((temp[EFT_X]>=170+Tools.setOffX&&temp[EFT_X]<=194+Tools.setOffX)&&temp[EFT_Y]<=33+Tools.setOffY){
						canvas.engine.Jifen+=getNum;
						canvas.engine.Jifen = Math.min(9999999, canvas.engine.Jifen);
						if(canvas.TiShiJifen5==0 && !Message.pay7 && canvas.engine.gameRank!=0){
						}
						EffectV.removeElementAt(j);
					}
					break;
				case 1:
					getNum = 1;
					Tools.addObject(185, temp[EFT_X], temp[EFT_Y], 
							0, 14, 56, 14, 36, (byte)0, drawlvl);
					// At the 999 cap the +1 digits are replaced by sprite 186, though the count is
					// still capped again on arrival.
					if(canvas.engine.xuepingNum<999){
					Tools.addObject(139, temp[EFT_X]+58, temp[EFT_Y]-2,
							77, 0, 7, 9, 36, (byte)0, drawlvl);
					Tools.drawnum(139, getNum, 
							temp[EFT_X]+69, temp[EFT_Y]-2,
							NumData, 0,0, 36, drawlvl);
					}
					else
						Tools.addObject(186, temp[EFT_X]+57, temp[EFT_Y], 36, (byte)0, drawlvl);
					if(temp[EFT_X]<124+Tools.setOffX)
						temp[EFT_X]+=temp[EFT_INDEX]>5?20:12;
					else if(temp[EFT_X]>148+Tools.setOffX)
						temp[EFT_X]-=temp[EFT_INDEX]>5?20:12;
					else
						temp[EFT_X]=(short)(136+Tools.setOffX);
					if(temp[EFT_Y]>40+Tools.setOffY){
						temp[EFT_Y]-=temp[EFT_INDEX]>5?24:12;
					}
					temp[EFT_INDEX]++;
					if((temp[EFT_X]>=124+Tools.setOffX&&temp[EFT_X]<=148+Tools.setOffX)&&temp[EFT_Y]<=40+Tools.setOffY){
						canvas.engine.xuepingNum+=getNum;
						canvas.engine.xuepingNum = (short)Math.min(999, canvas.engine.xuepingNum);
						EffectV.removeElementAt(j);
					}
					break;
				// Mana potions aim for the band 176 to 190; outside it x moves 12, or 20 rightward
				// and 24 leftward after step 5.
				case 2:
					getNum = 1;
					Tools.addObject(185, temp[EFT_X], temp[EFT_Y], 
							0, 28, 56, 14, 36, (byte)0, drawlvl);
					if(canvas.engine.lanpingNum<999){
					Tools.addObject(139, temp[EFT_X]+58, temp[EFT_Y]-2,
							77, 0, 7, 9, 36, (byte)0, drawlvl);
					Tools.drawnum(139, getNum, 
							temp[EFT_X]+69, temp[EFT_Y]-2,
							NumData, 0,0, 36, drawlvl);
					}
					else
						Tools.addObject(186, temp[EFT_X]+57, temp[EFT_Y], 36, (byte)0, drawlvl);
					if(temp[EFT_X]<176+Tools.setOffX)
						temp[EFT_X]+=temp[EFT_INDEX]>5?20:12;
					else if(temp[EFT_X]>190+Tools.setOffX)
						temp[EFT_X]-=temp[EFT_INDEX]>5?24:12;
					else
						temp[EFT_X]=(short)(176+Tools.setOffX);
					if(temp[EFT_Y]>40+Tools.setOffY){
						temp[EFT_Y]-=temp[EFT_INDEX]>5?24:12;
					}
					temp[EFT_INDEX]++;
					if((temp[EFT_X]>=176+Tools.setOffX && temp[EFT_X] <= 190+Tools.setOffX) && temp[EFT_Y]<=40+Tools.setOffY){
						canvas.engine.lanpingNum+=getNum;
						canvas.engine.lanpingNum = (short)Math.min(999,canvas.engine.lanpingNum);
						EffectV.removeElementAt(j);
					}
					break;
				// Cases 3 and 4 rise by 4 times the step, for a total of 0+4+...+36 = 180 pixels
				// over ten steps, and change no counters.
				case 3:
					Tools.addObject(185, temp[EFT_X], temp[EFT_Y], 
							0, 0, 56, 14, 36, (byte)0, drawlvl);
					Tools.addObject(185, temp[EFT_X]+12, temp[EFT_Y]+15, 
							0, 14, 56, 14, 36, (byte)0, drawlvl);
					temp[EFT_Y]-=temp[EFT_INDEX]*4;
					temp[EFT_INDEX]++;
					if(temp[EFT_INDEX]>=10)
						EffectV.removeElementAt(j);
					break;
				case 4:
					Tools.addObject(185, temp[EFT_X], temp[EFT_Y], 
							0, 0, 56, 14, 36, (byte)0, drawlvl);
					Tools.addObject(185, temp[EFT_X]+12, temp[EFT_Y]+15, 
							0, 28, 56, 14, 36, (byte)0, drawlvl);
					temp[EFT_Y]-=temp[EFT_INDEX]*4;
					temp[EFT_INDEX]++;
					if(temp[EFT_INDEX]>=10)
						EffectV.removeElementAt(j);
					break;
				default:
					EffectV.removeElementAt(j);
				}
				break;
			}
			// Drawn beside the main role from its DfqEff2 tables. A left-facing record is measured
			// back from the role's right edge (x + w). The offset tables hold two entries, so the
			// animation must have at most two frames.
			case EFT_JIAOTI: {
				int motionLen = canvas.gameRole.DfqEff2Frame.length;
				byte[] adjustRight = {-15, 36};
				byte[] adjustLeft = {81, 68};
				byte[] adjustY = {-59, -54};
				int frameX;
				if(temp[EFT_STATUS] == 0)
					frameX = x + adjustRight[temp[EFT_INDEX]];
				else
					frameX = x + canvas.gameRole.w - adjustLeft[temp[EFT_INDEX]];
				// (index+1)%2 swaps the order: step 0 shows frame 1 and step 1 shows frame 0.
				Tools.DrawFrame_B_JAVA(g, 103, canvas.gameRole.DfqEff2Frame, 
						canvas.gameRole.DfqEff2Clip, frameX, y + adjustY[temp[EFT_INDEX]], 
						(temp[EFT_INDEX] + 1) % 2, temp[EFT_STATUS], drawlvl);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX] >= motionLen)
					EffectV.removeElementAt(j);
				break;
			}
			// Removed after its first pass, so only frame 0 and the first offset of each table are
			// ever used.
			case EFT_JINGXIANG: {
				byte[] adjustRight = {-5, 4, 0};
				byte[] adjustLeft = {40, 56, 60};
				byte[] adjustY = {-55, -53, -57};
				int frameX;
				if(temp[EFT_STATUS] == 0)
					frameX = x + adjustRight[temp[EFT_INDEX]];
				else
					frameX = x + canvas.gameRole.w - adjustLeft[temp[EFT_INDEX]];
				Tools.DrawFrame_B_JAVA(g, 104, canvas.gameRole.DfqEff3Frame, 
						canvas.gameRole.DfqEff3Clip, frameX, y + adjustY[temp[EFT_INDEX]], 
						temp[EFT_INDEX], temp[EFT_STATUS], drawlvl);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX] >= 1)
					EffectV.removeElementAt(j);
				break;
			}
			// Four steps of DfqEff1, each frame centred on (x, y).
			case EFT_DAJI: {
				int len = canvas.gameRole.DfqEff1Frame[temp[EFT_INDEX]].length;
				// the last two values of a frame are its width and height
				int frameX = x - canvas.gameRole.DfqEff1Frame[temp[EFT_INDEX]][len - 2] / 2;
				int frameY = y - canvas.gameRole.DfqEff1Frame[temp[EFT_INDEX]][len - 1] / 2;
				Tools.DrawFrame_B_JAVA(g, 101, canvas.gameRole.DfqEff1Frame, 
						canvas.gameRole.DfqEff1Clip, frameX, frameY, 
						temp[EFT_INDEX], temp[EFT_STATUS], drawlvl);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX] >= 4)
					EffectV.removeElementAt(j);
				break;
			}
			// Two layers per step: a crater showing frame 1 on step 0 and frame 0 after, and a
			// DfqEff5 column whose length sets the lifetime. The column offsets hold five entries,
			// so DfqEff5 must have at most five frames.
			case EFT_VOLCANO: {
				int len1 = canvas.gameRole.DfqEff5Frame.length;
				byte[] CraterX = {-34,-45};
				byte[] CraterY = {-7,-18};
				int frameX = x + CraterX[temp[EFT_INDEX] == 0 ? 0 : 1];
				int frameY = y + CraterY[temp[EFT_INDEX] == 0 ? 0 : 1];
				Tools.DrawFrame_B_JAVA(g, 100, canvas.gameRole.DfqEff4Frame, 
						canvas.gameRole.DfqEff4Clip, frameX, frameY, 
						temp[EFT_INDEX] == 0 ? 1 : 0, 0, drawlvl);
				int[] Crater2X = {-25,-36,-33,-17,-12};
				int[] Crater2Y = {-30,-70,-224,-224,-228};
				frameX = x + Crater2X[temp[EFT_INDEX]];
				frameY = y + Crater2Y[temp[EFT_INDEX]];
				Tools.DrawFrame_B_JAVA(g, 106, canvas.gameRole.DfqEff5Frame, 
						canvas.gameRole.DfqEff5Clip, frameX, frameY, 
						temp[EFT_INDEX], 0, drawlvl);
				temp[EFT_INDEX] ++;
				if(temp[EFT_INDEX] >= len1)
					EffectV.removeElementAt(j);
				break;
			}
			// Offsets hold three entries, so DfqEff6 must have at most three frames. The
			// left-facing x is taken from the role's right edge.
			case EFT_FOURTHHIT: {
				int[] offRight = {44, 35, 30};
				int[] offLeft = {98, 100, 102};
				int[] offY = {-48, -55, -62};
				int len = canvas.gameRole.DfqEff6Frame.length;
				int frameX = x + (temp[EFT_STATUS] == 0 ? offRight[temp[EFT_INDEX]] : canvas.gameRole.w - offLeft[temp[EFT_INDEX]]);
				int frameY = y + offY[temp[EFT_INDEX]];
				Tools.DrawFrame_B_JAVA(g, 102, canvas.gameRole.DfqEff6Frame, 
						canvas.gameRole.DfqEff6Clip, frameX, frameY, 
						temp[EFT_INDEX], temp[EFT_STATUS], drawlvl);
				temp[EFT_INDEX]++;
				if(temp[EFT_INDEX] >= len)
					EffectV.removeElementAt(j);
				break;
			}
			// Each frame is centred on (x, y) by half the width and height stored at the end of
			// its row, and the record lasts as many steps as there are frames.
			case EFT_CANBOMB: {
				int len2 = EftFrameData[EFT_CANBOMB].length;
				int rowLen = EftFrameData[EFT_CANBOMB][temp[EFT_INDEX]].length;
				short frameX = (short)(x - EftFrameData[EFT_CANBOMB][temp[EFT_INDEX]][rowLen - 2] / 2);
				short frameY = (short)(y - EftFrameData[EFT_CANBOMB][temp[EFT_INDEX]][rowLen - 1] / 2);
				Tools.DrawFrame_C_JAVA(g, (short)99, EftFrameData[EFT_CANBOMB], 
						EftClipData[EFT_CANBOMB], frameX, frameY, 
						temp[EFT_INDEX], temp[EFT_STATUS], drawlvl);
				temp[EFT_INDEX] ++;
				if(temp[EFT_INDEX] >= len2)
					EffectV.removeElementAt(j);
				break;
			}
			// Sixteen steps that cycle the eight lightning frames twice; facing picks the right or
			// left offset table.
			case EFT_SHANDIAN: {
				short[] adjustRight = {-7, -9, 52, 48, 0, -6, 12, -8};
				short[] adjustLeft = {155, 161, 143, 163, 159, 164, 103, 107};
				short[] adjustY = {-94, -94, -70, -71, -101, -106, -69, -102};
				short frameIndex = (short)(temp[EFT_INDEX] % adjustRight.length);
				int frameX;
				if(temp[EFT_STATUS] == 0)
					frameX = x + adjustRight[frameIndex];
				else
					frameX = x + canvas.gameRole.w - adjustLeft[frameIndex];
				Tools.DrawFrame_D_JAVA(g, (short)105, EftFrameData[EFT_SHANDIAN], 
						EftClipData[EFT_SHANDIAN], (short)frameX, (short)(y + adjustY[frameIndex]), 
						frameIndex, temp[EFT_STATUS], drawlvl);
				temp[EFT_INDEX] ++;
				if(temp[EFT_INDEX] >= 16)
					EffectV.removeElementAt(j);
				break;
			}
			// Nine steps. Steps 0 to 4 hold frame 0 while bombY moves it up 35, then down in steps
			// to 20 below; steps 5 to 8 play frames 1 to 4. Draw depth is y+70.
			case EFT_BOSS_BOMB: {
				short[] tempFrame = new short[]{0,0,0,0,0,1,2,3,4};
				short[] bombY = new short[]{0,-35,-20,0,20,20,20,20,20};
				short srcIndex = tempFrame[temp[EFT_INDEX]];
				int len2 = EftFrameData[EFT_BOSS_BOMB][srcIndex].length;
				short frameX = (short)(temp[EFT_X]-EftFrameData[EFT_BOSS_BOMB][srcIndex][len2 - 2] / 2);
				short frameY = (short)(temp[EFT_Y]-EftFrameData[EFT_BOSS_BOMB][srcIndex][len2 - 1] / 2 + bombY[temp[EFT_INDEX]]);
				Tools.DrawFrame_D_JAVA(g, (short)98, EftFrameData[EFT_BOSS_BOMB], 
						EftClipData[EFT_BOSS_BOMB], frameX, frameY, 
						srcIndex, temp[EFT_STATUS], temp[EFT_Y]+70);
				// From step 6 on, the bomb tests against a fixed 106 by 51 box at MainRole.frameX
				// and frameY. Only while riding does an overlap take a quarter of maxhp and remove
				// the bomb, leaving this case before the counter advances.
				if(temp[EFT_INDEX] > 5)
				{
					int tw1 = 106;
					int th1 = 51;
					int tx1  = canvas.engine.MainRole.frameX;
					int ty1 = canvas.engine.MainRole.frameY - th1/2;
					if(Tools.TopLeftHit(frameX, frameY, 0+48, 0+48, tx1, ty1, tw1, th1) &&
					   Math.abs(y-(canvas.engine.MainRole.y - canvas.engine.MainRole.h/2))<20
					 && canvas.engine.MainRole.state!=13
					 && canvas.engine.MainRole.state!=10
					 && canvas.engine.MainRole.state!=14
					 && canvas.engine.MainRole.state!=5
					 && canvas.engine.MainRole.actstep==0
					 && canvas.engine.MainRole.state!=4
					 && canvas.engine.MainRole.state!=6
					 && canvas.engine.MainRole.state!=7
				     && canvas.engine.MainRole.state!=11
						){
						if(canvas.engine.RoleIsDrive){
							canvas.engine.temphp=canvas.engine.MainRole.hp;
							Tools.addObject((byte)1,  Tools.setOffX + 0, Tools.setOffY + 52, 238, 318, true, 20, 0xff0000, 1000);
							EffectV.removeElementAt(j);
							canvas.engine.MainRole.hp -= canvas.engine.MainRole.maxhp / 4;
							break;
						}
					}
				}
				temp[EFT_INDEX] ++;
				if(temp[EFT_INDEX] >= tempFrame.length)
					EffectV.removeElementAt(j);
				break;
			}
			// Each frame is held for two steps, so the record lasts twice the frame count. The
			// offset tables hold five entries, which limits the animation to five frames.
			case EFT_DRIVE: {
				int len2 = EftFrameData[EFT_DRIVE].length;
				int[] dx = new int[]{-45, -47, -58, -71, -27};
				int[] dy = new int[]{0, 3, 7, 7, -70};
				// each frame is shown twice
				short frameX = (short)(x+dx[temp[EFT_INDEX]/2]);
				short frameY = (short)(y+dy[temp[EFT_INDEX]/2]);
				Tools.DrawFrame_C_JAVA(g, (short)95, EftFrameData[EFT_DRIVE], 
						EftClipData[EFT_DRIVE], frameX, frameY, 
						temp[EFT_INDEX]/2, 0, drawlvl);
				temp[EFT_INDEX] ++;
				if(temp[EFT_INDEX] >= len2 * 2)
					EffectV.removeElementAt(j);
				break;
			}
			default:
				break;
			}
		}
	}
	public void drawEftSword(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
		Tools.DrawFrame_C(g, (short)158, EftFrameData[EFT_SWORD], EftClipData[EFT_SWORD],
				x, y, frame, isLeft, drawlvl);
	}
	/**
	 * Draws sword frame 0 13 pixels up and frame 1 at y, with frame 1 moved 13 pixels right when
	 * facing left.
	 */
	public void drawEftSwordFly(Graphics g, short x, short y, byte isLeft, short drawlvl){
		Tools.DrawFrame_C(g, (short)158, EftFrameData[EFT_SWORD], EftClipData[EFT_SWORD],
				x, (short)(y-13), 0, isLeft, drawlvl);
		Tools.DrawFrame_C(g, (short)158, EftFrameData[EFT_SWORD], EftClipData[EFT_SWORD], 
				(short)(x+(isLeft>0?13:0)), y, 1, isLeft, drawlvl);
	}
	/**
	 * Added at draw level 1000 so the red border sits above the scene; the HURTREDFRAME case
	 * handles it for two steps.
	 */
	public void addEftHurtRedFrame(){
		addEffectV(EFT_HURTREDFRAME, (short)0, (short)0, (short)0, (short)0, (short)1000);
	}
	public void drawEftBlood(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl){
		Tools.DrawFrame_C(g, (short)22, EftFrameData[EFT_BLOOD], EftClipData[EFT_BLOOD],
				x, y, frame, isLeft, drawlvl);
	}
	public void drawEftShot(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl){
		Tools.DrawFrame_C(g, (short)154, EftFrameData[EFT_SHOT], EftClipData[EFT_SHOT],
				x, y, frame, isLeft, drawlvl);
	}
	
	public void addEftShotBoom(short x, short y, byte isLeft, short drawlvl){
		addEffectV(EFT_SHOTBOOM, x, y, (byte)0, isLeft, drawlvl);
	}
	/**
	 * Live darts; drawEftDart moves and removes them.
	 */
	Vector DartV = new Vector();
	/**
	 * x and y are offsets from the shared centre in 1/1024 pixel units, dir is 0 to 15 into
	 * dirStep, and index is both frame source and age.
	 */
	public void addDartV(int x, int y, short dir, byte index){
		Dart0 tempDart = new Dart0();
		tempDart.x = x;
		tempDart.y = y;
		tempDart.dir = dir;
		tempDart.index = index;
		DartV.addElement(tempDart);
	}
	/**
	 * Cleared by the COMBOSUCCESS number once it begins to rise; nothing here sets it.
	 */
	byte comBoSuccess;
	/**
	 * frame must be 0 to 2; it maps to shot-sheet frames 2, 3 and 4, with facing-specific x
	 * offsets.
	 */
	public void drawEftShotBoom(Graphics g,  byte frame, short x, short y, byte isLeft, short drawlvl){
		byte[] tframe={2, 3, 4};
		byte[] rdx = new byte[]{0, -1, -4};
		byte[] ldx = new byte[]{0, -3, -7};
		byte[] dy = new byte[]{0, 5, 6};
		Tools.DrawFrame_C(g, (short)154, EftFrameData[EFT_SHOT], EftClipData[EFT_SHOT], 
				(short)(x+(isLeft>0?ldx[frame]:rdx[frame])), (short)(y+dy[frame])
				, tframe[frame], isLeft, drawlvl);
	}
	public void drawEftHit(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl){
		Tools.DrawFrame_C(g, (short)115, EftFrameData[EFT_HIT], EftClipData[EFT_HIT], x, y, frame, isLeft, drawlvl);
	}
	public void drawEftFog(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl){
		Tools.DrawFrame_C(g, (short)108, EftFrameData[EFT_FOG], EftClipData[EFT_FOG],
				x, y, frame, isLeft, drawlvl);
	}
	/**
	 * frame must be 0 to 2, because it picks the pair of fog frames frame*2 and frame*2+1 from the
	 * six-entry tables.
	 */
	public void drawEftStompFog(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
		byte[] tframe={0, 1, 2, 3, 4, 5};
		byte[] dx=  {-28,  1,-30, 8, -24,11};
		byte[] dy=  { 0,   0, -3,-2, -5,  -7};
		byte frame1=(byte)(frame*2);
		byte frame2=(byte)(frame1+1);
		drawEftFog(g, tframe[frame1], (short)(x+dx[frame1]), (short)(y+dy[frame1]), (byte)0, drawlvl);
		drawEftFog(g, tframe[frame2], (short)(x+dx[frame2]), (short)(y+dy[frame2]), (byte)0, drawlvl);
		// The first step adds a third puff on the side given by facing.
		if(frame==0) {
			if (isLeft > 0)
				drawEftFog(g, (byte)2, (short)(x-11), (short)(y-3), (byte)0, drawlvl);
			else
				drawEftFog(g, (byte)3, (short)(x-1),  (short)(y-3), (byte)0, drawlvl);
		}
	}
	/**
	 * Passes a sprite to Tools.addObject instead of using a Graphics, so it takes none.
	 */
	public void drawEftLight(byte frame, short x, short y, short drawlvl)
	{
		Tools.addObject(118, x, y, 36, frame, drawlvl);
	}
	public void drawEftCannon(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl)
	{
		Tools.DrawFrame_C(g, (short)31, EftFrameData[EFT_CANNON], EftClipData[EFT_CANNON], x, y, frame, isLeft, drawlvl);
	}
	/**
	 * frame must be 0 or 1, because the offset tables hold two entries. It reuses the EFT_HIT
	 * frame data.
	 */
	public void drawEftFistHit(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl)
	{
		byte[] rdx = new byte[]{-17, -17};
		byte[] ldx = new byte[]{-17, -16};
		byte[] dy  = new byte[]{22, 17};
		Tools.DrawFrame_C(g, (short)115, EftFrameData[EFT_HIT], EftClipData[EFT_HIT], 
				(short)(x+(isLeft>0?ldx[frame]:rdx[frame])), (short)(y + dy[frame])
				, frame, isLeft, drawlvl);
	}
	/**
	 * Maps its seven steps to frames 0, 1, 0, 1, 3, 4, 2 and uses y as the draw level instead of
	 * the drawlvl argument.
	 */
	public void drawEftBossBoom(Graphics g, byte frame, short x, short y, short drawlvl)
	{
		byte[] tframe={0, 1, 0, 1, 3, 4, 2};
		byte[] dx= { 0, -4,  0, -4, -1, 3, 3};
		byte[] dy= { 0,  0,  0,  0,  0,-1,-1};
		Tools.DrawFrame_C(g, (short)26, EftFrameData[EFT_BOSSBOOM], EftClipData[EFT_BOSSBOOM],
				(short)(x+dx[frame]), (short)(y+dy[frame]), tframe[frame], 0, y);
	}
	/**
	 * frame must be 0 to 2. Non-positive isLeft, which is the fog's speed, takes even fog frames
	 * and positive takes odd ones.
	 */
	public void drawEftMoveFog(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl)
	{
		byte[] rdx = new byte[]{0, 2, 11};
		byte[] ldx = new byte[]{0, 2, 3};
		byte[] dy  = new byte[]{0, 0, -6};
		byte nowframe=0;
		if(isLeft<=0) {
			nowframe=(byte)(frame*2);
		}
		else if(isLeft>0) {
			nowframe=(byte)(frame*2+1);
		}
		drawEftFog(g, nowframe, (short)(x+(isLeft>0?ldx[frame]:rdx[frame])), (short)(y+dy[frame]),(byte)0, drawlvl);
	}
	
	/**
	 * Converts each dart from fixed point to pixels around the centre, draws it, then moves it one
	 * dirStep. After removal i is stepped back so the next dart is not skipped.
	 */
	public void drawEftDart(Graphics g){
		Dart0 tempDart = new Dart0();
		if(DartV.size()==0)
			return;
		for(int i=0; i<DartV.size(); i++){
			tempDart = (Dart0)DartV.elementAt(i);
			short y = (short)(tempDart.y/Multiple+centerY);
				drawDart(g, (short)(tempDart.x/Multiple+centerX), y,
					(byte)(tempDart.index%3), (short)(2000));
			byte dir = (byte)tempDart.dir;
			tempDart.x += dirStep[dir][0];
			tempDart.y += dirStep[dir][1];
			tempDart.index++;
			// A dart ends when its index reaches 12. A dart that started at index 2 lives ten
			// passes, one that started at 0 lives twelve.
			if(tempDart.index == 12){
				DartV.removeElementAt(i);
				i--;
			}
		}
	}
	
	/**
	 * Dart sprites always use draw level 2000 from drawEftDart, placing them above the 1000-level
	 * effects.
	 */
	public void drawDart(Graphics g, short x, short y, byte frame, short drawlvl){
		Tools.DrawFrame_C(g, (short)106, DartFrame, DartClip, x, y, frame, 0, drawlvl);
	}
	/**
	 * Steps every floating number once per call, moving forward through the list and stepping i
	 * back after each removal.
	 */
	public void drawflynumberV(){
		short[] temp = null;
		if (flynumberV.size() == 0) {
			return;
		}
		short type;
		short x;
		short y;
		short index;
		short number;
		short drawlvl;
		int[] numData;
		for (int i = 0; i < flynumberV.size(); i++) {
			temp = (short[])flynumberV.elementAt(i);
			type = temp[EFT_TYPE];
			x = temp[EFT_X];
			y = temp[EFT_Y];
			index = temp[EFT_INDEX];
			number = temp[EFT_STATUS];
			drawlvl =  temp[EFT_DrawLevel];
			switch(type)
			{
			// A normal number rises 14 pixels on each of its first three passes, holds for one,
			// and is removed on the fifth. It always draws at level 500.
			case FLYNUM_NORMAL:
				numData = new int[]{
                        0,0,13,14,13,0,13,14,26,0,13,14,
                        39,0,13,14,52,0,13,14,65,0,13,14,
                        78,0,13,14,91,0,13,14,104,0,13,14,
                        117,0,13,14
                        };
				Tools.drawnum(119, number, x, y, numData, 0, 0, 20, 500);
				if(temp[EFT_INDEX]< 3){
					temp[EFT_INDEX]++;
					temp[EFT_Y]-=14;
				}
				else if(temp[EFT_INDEX]<4)
					temp[EFT_INDEX]++;
				else{
					flynumberV.removeElementAt(i);
					i--;
				}
				break;
			// Critical numbers jump 20 and then 40 pixels up, drop 6, then rise 2. They are drawn
			// for seven passes, on steps 0 to 6.
			case FLYNUM_CRIT:
				if(index==0)
					temp[EFT_Y]-=20;
				else if(index==1)
					temp[EFT_Y]-=40;
				else if(index==2)
					temp[EFT_Y]+=6;
				else if(index==3)
					temp[EFT_Y] -= 2;
				if(index < 2){
				numData = new int[]{
                        0,0,19,21,19,0,19,21,38,0,19,21,
                        57,0,19,21,76,0,19,21,95,0,19,21,
                        114,0,19,21,133,0,19,21,152,0,19,21,
                        171,0,19,21
                        };
					Tools.drawnum(21, number, x, y, numData, 0, 0, 20, drawlvl);
				}
				else{
					numData = new int[]{
                            0,0,19,21,19,0,19,21,38,0,19,21,
                            57,0,19,21,76,0,19,21,95,0,19,21,
                            114,0,19,21,133,0,19,21,152,0,19,21,
                            171,0,19,21,
                            };
						Tools.drawnum(21, number, x, y, numData, 0, 0, 20, drawlvl);
				}
				
				if(temp[EFT_INDEX]<6)
					temp[EFT_INDEX]++;
				else{
					flynumberV.removeElementAt(i);
					i--;
				}
				break;
			// number must be 0 to 4; value 4 shares clip row 3.
			case FLYNUM_COMBOSUCCESS:
				short[][] clip = new short[][]{
                        {0,0,28,14},
			            {0,14,42,14},
			            {28,0,28,14},
			            {56,0,28,14}
				};
				if(number==4)
					number=3;
				// blinks during the first frames
				if(temp[EFT_INDEX]>=7 || GCanvas.gameTime%3!=0){
					Tools.addObject(184, x, y, clip[number][0], clip[number][1], clip[number][2], clip[number][3], 36, (byte)0, drawlvl);
				}
				temp[EFT_INDEX]++;
				// From step 12 it rises 8 pixels a pass and clears comBoSuccess. It is removed at
				// step 15 after three such rises.
				if(temp[EFT_INDEX]>11){
					comBoSuccess=0;
					temp[EFT_Y]-=8;
				}
				if(temp[EFT_INDEX]>=15){
					flynumberV.removeElementAt(i);
					i--;
				}
				break;
			case FLYNUM_addExp:
				break;
			}
		}
	}
	
}
