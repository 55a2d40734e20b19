public final class Engine {
  GCanvas canvas; 
  Role MainRole;
  public boolean RoleIsDrive;
  public static byte RoleWeaponID;
  public short eventIndex;
  
  public byte gameMode;
  public short gameRank;
  short nowEvent;
  byte AsideTalkKeyflag;
  short talkIndex;
  byte talkisWait;
  public short temprage;
  public boolean canCombo;
  public byte showAttackKey;
  public byte ShowKeyDir;
  public byte showKeyTime;
  public byte comBoSuccess;
  public boolean EventCtrl;
  public byte payKeyIndex;
 
   byte stopGameRun;
   int keyEnterIsOk;
   int keyEnterTime;
  boolean enterReady;
   int lianxuqianOK;
   int lianxuqianTime;

   /**
    * Resolves a pending combo prompt. Down (-2/56) goes to state 4 and up (-1/50) goes to state 6.
    * Any other key ends the combo window and returns false. Either way showKeyTime is reset and
    * canCombo is cleared.
    */
   public boolean keyCombo(int keyCode) {
    switch (keyCode) {
      case -2:
      case 56:
        showAttackKey = 0;
        showKeyTime = 0;
        comBoSuccess = 1;
        MainRole.SetRoleState((byte) 4);
      break;
      case -1:
      case 50:
        showAttackKey = 0;
        showKeyTime = 0;
        comBoSuccess = 1;
        MainRole.SetRoleState((byte) 6);
      break;
      default:
        showKeyTime = 0;
        canCombo = false;
        return false;
    }
    
    showKeyTime = 0;
    canCombo = false;
    return true;
  }   
   
  public void Keypress_Engine(int keycode) {
    // This runs before every guard, so key 42 always steps daoType through 0..24 (24 wraps to 0),
    // even when the key is ignored or later spends rage below.
    if (42 == keycode) {
      canvas.daoType++;
      canvas.daoType %= 25;
    }

    // the tutorial level cannot be skipped with the confirm keys
    if (gameRank == 0 && eventIndex > 57 && (keycode == 53 || keycode == -5)
        && !EventCtrl) {
      return;
    }
    // State 14 ignores every key, including the menu soft keys.
    if(MainRole.state==14){
        return;
    }
    // a pay prompt is shown and the confirm key was pressed
    if(payKeyIndex!=0&&(keycode==-5||keycode==53)){
    
      switch(payKeyIndex){
        case 1:
            GCanvas.lastStatus=26;
            GCanvas.gameStatus=14;
            return;
        case 2:
            if (Message.pay1)
              canvas.setInfo("\u5df2\u8d2d\u4e70");              
           else {
              GCanvas.lastStatus=26;
              GCanvas.gameStatus=13;
            }
            return;
        case 3:
            GCanvas.gameStatus=12;
            return;
        case 42:{
          canvas.daoType++;
          canvas.daoType %= 25;
          break;
        }
        default:
          break;
      }
    }
    
    // With EventCtrl clear, this is normal play. With it set, only the scripted tutorial events
    // below decide which keys act.
    if (!EventCtrl) {
      if(canvas.DeadEff>0) return;
      if (RoleIsDrive == false
          && (MainRole.state == 13 || MainRole.state == 11))
        return;
      // A zero from checkLockKey drops the key.
      if (checkLockKey(keycode) == 0)
        return;
      // Key 55 on foot with pay3 and DfqMotoNaiJiu above zero enters state 14. With DfqMotoNaiJiu
      // at zero, pay3 is cleared and saved first; a failed save is ignored so status 14 still
      // opens. Without pay3, status 14 opens directly.
      if (keycode == 55) {
        if (RoleIsDrive == false) {
          if (Message.pay3) {
            if( Role.DfqMotoNaiJiu > 0){
              if (MainRole.state != 14)
                MainRole.SetRoleState((byte) 14);
            }else {
                Message.pay3 = false;
                try {
                  canvas.writeDB();
                } catch (Exception ex) {
                }
                GCanvas.lastStatus=26;
                GCanvas.gameStatus=14;
            }
        } else {
                GCanvas.lastStatus=26;
                GCanvas.gameStatus=14;
        }
        } else {
          if (MainRole.state != 14) {
            MainRole.SetRoleState((byte) 14);
            MainRole.index = 0;
          }
        }
        return;
      } else if (keycode == -6) {
        if (gameRank == 0) {
          canvas.setInfo("\u6559\u5b66\u5173\u4e0d\u80fd\u8fdb\u5165\u4e2d\u9014\u83dc\u5355");
          return;
        }
        if (gameMode != 0) {
          canvas.setInfo("\u65e0\u6cd5\u8fdb\u5165\u4e2d\u9014\u83dc\u5355");
          return;
        }
        GCanvas.setST((byte) 27);
        return;
      } else if (keycode == -7) {
        if (gameRank == 0) {
          canvas.setInfo("\u6559\u5b66\u5173\u4e0d\u80fd\u8fdb\u5165\u5c5e\u6027\u83dc\u5355");
          return;
        }
        if (gameMode != 0) {
          canvas.setInfo("\u65e0\u6cd5\u8fdb\u5165\u5c5e\u6027\u83dc\u5355");
          return;
        }
        GCanvas.setST((byte) 17);
        // Opening status 17 also resets index to 3 and propIndex to 0.
        GCanvas.index=3;
        
        canvas.propIndex=0;
        return;
      }
      // While driving, state 10 ignores all keys. Direction keys move 10 units on one axis.
      if(RoleIsDrive) {
        if(MainRole.state==10)
        {
          return;
        }
        switch(keycode){
        
          case -4:
          case 54: {
            if(gameMode==1){
              MainRole.SetRoleState((byte) 10);
            }else {
              if(showAttackKey==0){
                // lianxuqianOK stores the last horizontal direction (1 right, -1 left) with
                // lianxuqianTime 4. It is only armed when the role already faces that way. While
                // it is still set, the same direction goes to state 10 instead of moving.
                if((lianxuqianOK==1&&RoleIsDrive==false))
                {
                  if(lianxuqianOK==1&&RoleIsDrive==false)
                  {
                    MainRole.SetRoleState((byte) 10);
                  }
                }else {
                  if(MainRole.isLeft==0)
                  {
                    lianxuqianOK=1;
                    lianxuqianTime=4;
                  }
                  MainRole.nextIsLeft=false;
                  MainRole.SetRoleState((byte) 2);
                  MainRole.Xmove=10;
                  MainRole.Ymove=0;
                }
              }
            }
            // Prompt direction codes follow the mapping used at tempdir: 3 right, 2 left, 1 down,
            // 0 up. A matching key with showAttackKey 1 goes to state 6. With 2 or 3 it goes to
            // state 4, but only if 80 rage can be paid. Otherwise status 6 opens unless pay4 is
            // set.
            if(ShowKeyDir==3){
              if(showAttackKey==1){   
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);
              }
              if(showAttackKey==3){
                if(MainRole.rage>=80){
                  showAttackKey=0;
                  showKeyTime=0;
                  MainRole.SetRoleState((byte) 4);
                  MainRole.rage-=80;
                  comBoSuccess=1;
                }else
                if(!Message.pay4)GCanvas.setST((byte) 6);
              }
            }
          }break;
          case -3:
          case 52: {
            if(showAttackKey==0){
              if(lianxuqianOK==-1&&RoleIsDrive==false)
               {
                 if(lianxuqianOK==-1&&RoleIsDrive==false)
                 {
                   MainRole.SetRoleState((byte) 10);
                 }
               }else {
                 if(MainRole.isLeft==1)
                 {
                   lianxuqianOK=-1;
                   lianxuqianTime=4;
                 }
                 MainRole.nextIsLeft=true;
                 MainRole.SetRoleState((byte) 2);
                 MainRole.Xmove=-10;
                 MainRole.Ymove=0;
               }
              }
            if(ShowKeyDir==2){
              if(showAttackKey==1){                
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);
              }else if(showAttackKey==2){
                if(MainRole.rage>=80){
                  showAttackKey=0;
                  showKeyTime=0;
                  MainRole.SetRoleState((byte) 4);
                  MainRole.rage-=80;
                  comBoSuccess=1;
                }else
                if(!Message.pay4)GCanvas.setST((byte) 6);
              }
            }
            
          }break;
          case -2:
          case 56: {
            if(showAttackKey==0){
              MainRole.SetRoleState((byte) 2);
              MainRole.Xmove=0;
              MainRole.Ymove=10;
            }
            if(ShowKeyDir==1){
              if(showAttackKey==1){
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);
              }
              if(showAttackKey==3||showAttackKey==2){
                if(MainRole.rage>=80){
                  showAttackKey=0;
                  showKeyTime=0;
                  MainRole.SetRoleState((byte) 4);
                  MainRole.rage-=80;
                  comBoSuccess=1;
                }else
                if(!Message.pay4)GCanvas.setST((byte) 6);
              }
            }
           
          }break;
          case -1:
          case 50:{
            if(showAttackKey==0){
              MainRole.SetRoleState((byte) 2);
              MainRole.Xmove=0;
              MainRole.Ymove=-10;
            }
            if(ShowKeyDir==0){
              if(showAttackKey==1){
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);
              }
              if(showAttackKey==3||showAttackKey==2){
                if(MainRole.rage>=80){
                  showAttackKey=0;
                  showKeyTime=0;
                  MainRole.SetRoleState((byte) 4);
                  MainRole.rage-=80;
                  comBoSuccess=1;
                }else
                if(!Message.pay4)GCanvas.setST((byte) 6);
              }
            }
            
          }break;
          default:
          break;
        }    
      }else {
        // On foot, the state gates input. State 4 only sets the next facing. States 5, 6, 7 and 10
        // ignore keys. State 9 allows only vertical moves and the rage attacks.
        switch(MainRole.state){
          case 4: {
            switch(keycode){
              case -4:
              case 54: {
                MainRole.nextIsLeft=false;
              }break;
              case -3:
              case 52: {
                MainRole.nextIsLeft=true;
              }break;
              default:
              break;
            }
          }
          break;
          case 5:
          case 6:
          case 7:
          case 10:
          break;
          case 9: {
            switch(keycode){
              case -2:
              case 56:
                MainRole.SetRoleState((byte) 2);
                MainRole.Xmove=0;
                MainRole.Ymove=10;
              break;
              case -1:
              case 50:
                MainRole.SetRoleState((byte) 2);
                MainRole.Xmove=0;
                MainRole.Ymove=-10;
              break;
              case 35:{
                if(showAttackKey==0){
                  // 35 costs 160 rage, 48 costs 80 and 42 costs 30. None of them fire while an
                  // attack prompt is showing.
                  if(MainRole.rage>=160){
                    stopGameRun=(byte)(10);
                    // The effect is placed x+25 when isLeft is positive and x+23 otherwise (x-7+32
                    // or x-7+30), and 40 above y. stopGameRun is set to 10 alongside it.
                    canvas.effect.addEffectV((short)22,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
                    MainRole.SetRoleState((byte) 7);
                    MainRole.rage-=160;
                  }else
                     if(!Message.pay4)GCanvas.setST((byte) 6);
                }
              }break; 
              case 42:{
                if(showAttackKey==0){
                  if(MainRole.rage>=30){
                    MainRole.rage-=30;
                    MainRole.SetRoleState((byte) 6);
                  }else
                    if(!Message.pay4)GCanvas.setST((byte) 6);
                }
               }break;
              case 48:{
                if(showAttackKey==0){
                  if(MainRole.rage>=80){
                    MainRole.imgframe=1;
                    MainRole.frameX=(short)MainRole.x;
                    MainRole.frameY=(short)MainRole.y;
                    stopGameRun=(byte)(10);
                    canvas.effect.addEffectV((short)22,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
                    MainRole.SetRoleState((byte) 4);
                    // temprage keeps the rage from before the 80 is taken, e.g. rage 120 leaves
                    // temprage 120 and rage 40.
                    temprage=MainRole.rage;
                    MainRole.rage-=80;
                  }else
                    if(!Message.pay4)GCanvas.setST((byte) 6);
                }
              }break;
              default:
              break;
            }
          }
          break;
          
          default: {
              // a direction key may complete a pending combo first
              if(keycode!=-5&&keycode!=53){
                // When keyCombo takes the key, the break skips normal movement. When it refuses
                // the key, it has already cleared canCombo, and the key falls through to the
                // normal switch below.
                if(canCombo){
                  if(keyCombo(keycode)){
                    break;
                  }
                }
              }
            
                switch(keycode){
                  case -5:
                  case 53: {
                    if(enterReady){
                      keyEnterstart();
                    }
                  }break;
                  case -4:
                  case 54: {
                    if(showAttackKey==0){
                    if((lianxuqianOK==1&&RoleIsDrive==false))
                     {
                       if(lianxuqianOK==1&&RoleIsDrive==false)
                       {
                         MainRole.SetRoleState((byte) 10);
                       }
                     }else {
                       if(MainRole.isLeft==0)
                       {
                         lianxuqianOK=1;
                         lianxuqianTime=4;
                       }
                       MainRole.nextIsLeft=false;
                       MainRole.SetRoleState((byte) 2);
                       MainRole.Xmove=10;
                       MainRole.Ymove=0;
                     }
                    }
                    
                  }break;
                  case -3:
                  case 52: {
                    if(showAttackKey==0){
                      if(lianxuqianOK==-1&&RoleIsDrive==false)
                       {
                         if(lianxuqianOK==-1&&RoleIsDrive==false)
                         {
                           MainRole.SetRoleState((byte) 10);
                         }
                       }else {
                         if(MainRole.isLeft==1)
                         {
                           lianxuqianOK=-1;
                           lianxuqianTime=4;
                         }
                         MainRole.nextIsLeft=true;
                         MainRole.SetRoleState((byte) 2);
                         MainRole.Xmove=-10;
                         MainRole.Ymove=0;
                       }
                    }
                  }break;
                  case -2:
                  case 56: {
                    if(showAttackKey==0){
                      MainRole.SetRoleState((byte) 2);
                      MainRole.Xmove=0;
                      MainRole.Ymove=10;
                    }
                  }break;
                  case -1:
                  case 50:{
                    if(showAttackKey==0){
                      MainRole.SetRoleState((byte) 2);
                      MainRole.Xmove=0;
                      MainRole.Ymove=-10;
                    }
                  }break;
                  case 35: {
                    if(showAttackKey==0){
                      if(MainRole.rage>=160){
                        stopGameRun=10;
                        canvas.effect.addEffectV((short)22,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
                        MainRole.SetRoleState((byte) 7);
                        MainRole.rage-=160;
                      }else
                         if(!Message.pay4)GCanvas.setST((byte) 6);
                    }
                  }break;
                  case 42: {
                    if(showAttackKey==0){
                      if(MainRole.rage>=30){
                        MainRole.rage-=30;
                        MainRole.SetRoleState((byte) 6);
                      }else
                        if(!Message.pay4)GCanvas.setST((byte) 6);
                    }
                  }break;
                  case 48: {
                    if(showAttackKey==0){
                      if(MainRole.rage>=80){
                        MainRole.imgframe=1;
                        MainRole.frameX=(short)MainRole.x;
                        MainRole.frameY=(short)MainRole.y;
                        stopGameRun=10;
                        canvas.effect.addEffectV((short)22,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
                        MainRole.SetRoleState((byte) 4);
                        temprage=MainRole.rage;
                        MainRole.rage-=80;
                      }else
                         if(!Message.pay4)GCanvas.setST((byte) 6);
                    }
                  }break;
                 case 49:
                  {
                     // cycle through the weapons; the fourth one needs a purchase
                     if(MainRole.state==1&&showAttackKey==0){
                       // Weapons cycle 0..3. Without pay1, index 3 is skipped, so 2 goes straight
                       // to 0. This only works in state 1 with no attack prompt showing.
                       RoleWeaponID=(byte)((RoleWeaponID+1)%4);
                       if(!Message.pay1&&RoleWeaponID==3)
                    	   RoleWeaponID=0;
                       // Drops images 85 to 92 whenever the weapon changes.
                       Tools.removeImage(85);
                       Tools.removeImage(86);
                       Tools.removeImage(87);
                       Tools.removeImage(88);
                       Tools.removeImage(89);
                       Tools.removeImage(90);
                       Tools.removeImage(91);
                       Tools.removeImage(92);
                      }
                  }break;
                  default:
                  break;
                }
          }
        }
      }
    } else
    	if((gameRank==0)&&(eventIndex==16||eventIndex==18||eventIndex==24||eventIndex==61)) 
    	{
    	  if(checkLockKey(keycode)==0) return;
    	  if(eventIndex==61){
    	    MainRole.SetRoleState((byte) 14);
            MainRole.index = 0;
    	  }
    	  switch(MainRole.state){
    		case 4:
    		case 5:
    		case 6:
    		case 7:
    		case 9:
    		case 10:
    		  break;
    		default:{
              switch(keycode){
    			case -5:
				case 53:
					if(enterReady){
						keyEnterstart();
    				  	   if( eventIndex == 16){
    				  		 eventIndex ++;
							}
					}
			 	    break;
				default:
					break;
			  }
    	    }
    	  }
        }
    	else
    	if(gameRank==0&&(eventIndex==22||eventIndex==27)) 
      {
    	// Events 22 and 27 take one key per prompt. A match goes to state 6 (up) or state 4, with
    	// no rage cost, and advances eventIndex. Any key clears ShowKeyDir and canCombo
    	// afterwards, matched or not.
    	byte tempdir=-1;
    	if(checkLockKey(keycode)==0) return;
        if(showAttackKey!=0||canCombo)
        {
          switch(keycode){
            case -4:
            case 54:{
              tempdir=3;
            }break;
            case -3:
            case 52: {
              tempdir=2;
            }break;
            case -2:
            case 56: {
              tempdir=1;
            }break;
            case -1:
            case 50:{
              tempdir=0;
            }break;
            default:
            break;
          }
          if(tempdir==ShowKeyDir)
          {
            if(ShowKeyDir==0)
            {
              
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);  eventIndex++;
            }
            else {
              showAttackKey=0;
              showKeyTime=0;
              comBoSuccess=1;
              MainRole.SetRoleState((byte) 4);
                eventIndex++;
            }
            
          }
          ShowKeyDir=0;
          canCombo=false;
        }        
      }else
      if(gameRank==0&&eventIndex==36)
      {
        if(checkLockKey(keycode)==0) return;
        if(keycode==49)
        {
          // Event 36 grants weapon 3 regardless of pay1.
          RoleWeaponID=3;
          removeImgDao();
        }
      }else
      if(gameRank==0&&eventIndex==40)
      {
        if(checkLockKey(keycode)==0) return;
        // Event 40 fires the 160-rage attack without checking or spending rage.
        if(keycode==35)
        {
          stopGameRun=10;
          canvas.effect.addEffectV((short)22,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
          MainRole.SetRoleState((byte) 7);
          eventIndex++;
        }
      }else
      switch(nowEvent)
      {
        case 0:
        if(talkisWait==1){
          if((keycode==53)||(keycode== -5)){
            freeframetalk();
          }
        } else {
          // With no wait pending, any key moves talkIndex on by 10. Confirm is only used to
          // release a waiting frame.
          talkIndex+=10;
        }
        break;
        case 6:
        // Only a confirm press clears AsideTalkKeyflag, and only when it is 2.
        if(AsideTalkKeyflag==2){
          if(keycode==-5||keycode==53) {
            AsideTalkKeyflag=0;
          }
        }
        break;
        default:
        break;
      }
  }
  
  /**
   * Charge counter for the confirm key. The first press enters state 3 with keyEnterTime 3. Each
   * later press while still in state 3 adds 3, but only while the value is below 20, so it tops
   * out at 21 (3, 6, ..., 18, 21). A press after the role has left state 3 only resets both
   * fields, so the next press starts over.
   */
  public void keyEnterstart(){

    if(keyEnterIsOk==0){
      MainRole.SetRoleState((byte) 3);
      keyEnterIsOk=1;
      keyEnterTime =3;
    }
    else {
      if(MainRole.state==3){
        if(keyEnterTime <20){
          keyEnterTime +=3;          
        }
      }
      else {
        keyEnterTime =0;
        keyEnterIsOk=0;
      }
    }
  }
  
}
